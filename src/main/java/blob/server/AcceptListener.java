/*
 * Callback that TcpServer's accept thread calls with each newly accepted socket.
 */
package blob.server;

import java.net.Socket;

public interface AcceptListener {
	void onAccept(Socket socket);
}
