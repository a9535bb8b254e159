/*
 * Receives incoming bytes with the sender's address and port, and the close.
 */
package blob.net;

import java.net.InetAddress;

public interface DataListener {
	void onData(byte[] buffer, int size, InetAddress remoteAddr, int remotePort);

	void onClosed();
}
