/*
 * One method, send(), which hands a byte array to the implementer.
 */
package blob.at;

public interface Transport {
	void send(byte[] data);
}
