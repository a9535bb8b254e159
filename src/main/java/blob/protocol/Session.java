package blob.protocol;

import blob.ar.Host;
import blob.observable.ChangeListener;
import blob.observable.Property;

import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.Socket;

/**
 * One TCP connection to a receiver: reports CONNECTED once it is open, DISCONNECTED when it fails
 * or ends. The receiver's messages are not known, so what it sends is read and dropped.
 */
public final class Session extends Thread implements Device {
	private static final int CONNECT_TIMEOUT = 3000;
	private final String host;
	private final int defaultPort;
	private final NetworkInterface iface;
	private final Socket socket = new Socket();
	// A listener added after a report still hears it: the connection may settle before attach.
	private final Property<DeviceEvent> state = new Property<DeviceEvent>() {
		@Override
		public synchronized boolean set(DeviceEvent event, Object source) {
			return super.set(event, source);
		}

		@Override
		public synchronized void addListener(ChangeListener<? super DeviceEvent> listener) {
			super.addListener(listener);
			if (value != null)
				listener.dataChanged(value, Session.this);
		}
	};

	Session(String host, int defaultPort, NetworkInterface iface) {
		super("rf-session " + host);
		setDaemon(true);
		this.host = host;
		this.defaultPort = defaultPort;
		this.iface = iface;
	}

	@Override
	public void run() {
		try {
			final Host target = Host.parse(host, defaultPort);
			if (iface != null)
				for (final InterfaceAddress a : iface.getInterfaceAddresses())
					if (a.getAddress() instanceof Inet4Address == target.address instanceof Inet4Address) {
						socket.bind(new InetSocketAddress(a.getAddress(), 0));
						break;
					}
			socket.connect(new InetSocketAddress(target.address, target.port), CONNECT_TIMEOUT);
			state.set(new DeviceEvent(ConnectionState.CONNECTED), this);
			final InputStream in = socket.getInputStream();
			final byte[] buf = new byte[1024];
			while (in.read(buf) >= 0) {
			}
		} catch (IOException | RuntimeException e) {
			// a refused, lost or closed connection, or a host that cannot be read
		}
		close();
		state.set(new DeviceEvent(ConnectionState.DISCONNECTED), this);
	}

	@Override
	public Property<DeviceEvent> connectionState() {
		return state;
	}

	@Override
	public void close() {
		try {
			socket.close();
		} catch (IOException e) {
			// closing anyway
		}
	}
}
