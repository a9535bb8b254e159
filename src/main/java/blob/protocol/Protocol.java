package blob.protocol;

import blob.rf.RfDevice;

import java.net.NetworkInterface;

/**
 * One family of RF receivers, known by its type ("t" of a device's settings). Its sessions
 * connect over TCP to the device's host, at the protocol's port when the host names none.
 */
public abstract class Protocol {
	private final int type;
	private final int port;
	private NetworkInterface iface;

	protected Protocol(int type, int port) {
		this.type = type;
		this.port = port;
	}

	public int getType() {
		return type;
	}

	/** Sessions opened from now on leave through this interface (null: the system's choice). */
	public void setInterface(NetworkInterface iface) {
		this.iface = iface;
	}

	/** A protocol holds no socket of its own; its sessions are closed by their owners. */
	public void shutdown() {
	}

	public Session createSession(RfDevice dev) {
		final Session session = new Session(dev.settings.host, port, iface);
		session.start();
		return session;
	}
}
