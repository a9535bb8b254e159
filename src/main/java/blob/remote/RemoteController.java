package blob.remote;

import blob.message.Message;
import blob.network.Endpoint;
import blob.publish.StatePublisher;
import blob.routing.SessionProvider;
import blob.socket.SocketMessage;
import blob.socket.WebSocketSession;

import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Takes the messages of a presenter's remote clients and serves its registered states to the open sessions.
 */
public abstract class RemoteController<P> {
	public final P presenter;
	public SessionProvider sessions;
	private final Map<String, StatePublisher<?>> publishers = new LinkedHashMap<>();

	protected RemoteController(Endpoint context, P presenter) {
		this.presenter = presenter;
	}

	public void register(StatePublisher<?> publisher, String path) {
		publisher.path = path;
		publisher.controller = this;
		final StatePublisher<?> replaced = publishers.put(path, publisher);
		if (replaced != null)
			replaced.controller = null;
	}

	public void start() {
		for (final StatePublisher<?> publisher : publishers.values())
			publisher.update();
	}

	// A message to a state path is answered with the current value, to the sessions of its sender.
	public boolean handle(Message message, InetAddress remoteAddress) {
		final StatePublisher<?> publisher = publishers.get(message.address);
		if (publisher == null)
			return false;
		send(message.address, publisher.value, remoteAddress);
		return true;
	}

	public Object stateOf(String path) {
		final StatePublisher<?> publisher = publishers.get(path);
		return publisher == null ? null : publisher.value;
	}

	public void send(String path, Object value) {
		send(path, value, null);
	}

	private void send(String path, Object value, InetAddress to) {
		if (sessions == null)
			return;
		for (final WebSocketSession session : sessions.getSessions())
			if (to == null || to.equals(session.getRemoteAddress()))
				sessions.send(session, new SocketMessage(path, value));
	}

	// A new device: the publishers of the old one are dropped and the controller starts again on the new one.
	public void reset() {
		for (final StatePublisher<?> publisher : publishers.values())
			publisher.controller = null;
		publishers.clear();
		start();
	}
}
