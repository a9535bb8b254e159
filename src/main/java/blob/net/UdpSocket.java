package blob.net;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;

/**
 * A UDP socket on a local port, sharing it (SO_REUSEADDR), joined to a multicast group on one
 * interface. A receiver thread hands each datagram to the listener.
 */
public final class UdpSocket {
	private final int localPort;
	private DataListener listener;
	private NetworkInterface nic;
	private InetAddress group;
	private MulticastSocket socket;

	/** Replies go to each datagram's own source, so remotePort is only the peers' usual port. */
	public UdpSocket(int localPort, int remotePort) {
		this.localPort = localPort;
	}

	public void setListener(DataListener listener) {
		this.listener = listener;
	}

	public void setInterface(NetworkInterface nic) {
		this.nic = nic;
	}

	public void joinGroup(InetAddress group) {
		this.group = group;
	}

	public void start() throws IOException {
		final MulticastSocket s = new MulticastSocket(null);
		s.setReuseAddress(true);
		s.bind(new InetSocketAddress(localPort));
		try {
			s.setNetworkInterface(nic);
			s.joinGroup(new InetSocketAddress(group, localPort), nic);
		} catch (IOException e) {
			s.close();
			throw e;
		}
		socket = s;
		final Thread receiver = new Thread(() -> {
			final DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
			try {
				while (true) {
					s.receive(p);
					listener.onData(p.getData(), p.getLength(), p.getAddress(), p.getPort());
				}
			} catch (IOException e) {
				listener.onClosed();
			}
		}, "udp-receiver");
		receiver.setDaemon(true);
		receiver.start();
	}

	public void stop() {
		if (socket != null)
			socket.close();
		socket = null;
	}

	public void send(DatagramPacket packet) {
		try {
			socket.send(packet);
		} catch (IOException e) {
			// a lost datagram is answered again on the next one
		}
	}
}
