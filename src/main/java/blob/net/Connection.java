/*
 * Sends a byte array to the peer of a connection.
 */
package blob.net;

public interface Connection {
	void send(byte[] data);
}
