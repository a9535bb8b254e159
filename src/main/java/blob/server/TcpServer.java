package blob.server;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * A TCP server: an accept thread hands each connection to the listener. port is the bound port.
 */
public final class TcpServer {
	public int port;
	private ServerSocket server;

	public void start(int port, AcceptListener listener) throws IOException {
		final ServerSocket s = new ServerSocket();
		s.bind(new InetSocketAddress(port));
		server = s;
		this.port = s.getLocalPort();
		final Thread acceptor = new Thread(() -> {
			try {
				while (true) {
					final Socket socket = s.accept();
					listener.onAccept(socket);
				}
			} catch (IOException e) {
				// closed by stop()
			}
		}, "tcp-accept");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public void stop() {
		try {
			if (server != null)
				server.close();
		} catch (IOException e) {
			// already closed
		}
		server = null;
	}
}
