// Stand-in for an RF wireless receiver (Shure or Sennheiser) on the network: a TCP listener on
// loopback that accepts the program's RF sessions, keeps them open and drops what they send (the
// vendors' message sets are not known). Run: java stubs/RfReceiver.java <port>, then point a
// device's "h" in rf.json at 127.0.0.1:<port>. Stop it with Ctrl-C; the sessions then see the
// connection end.

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class RfReceiver {
	public static void main(String[] args) throws Exception {
		try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress())) {
			System.out.println("RF receiver stand-in on " + server.getLocalSocketAddress());
			while (true) {
				final Socket s = server.accept();
				System.out.println("session from " + s.getRemoteSocketAddress());
				new Thread(() -> {
					try (Socket c = s; InputStream in = c.getInputStream()) {
						while (in.read(new byte[1024]) >= 0) {
						}
					} catch (Exception e) {
						// the session ended
					}
					System.out.println("session closed " + s.getRemoteSocketAddress());
				}).start();
			}
		}
	}
}
