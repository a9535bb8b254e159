/*
 * Lists the two states a device connection reports.
 */
package blob.protocol;

public enum ConnectionState {
	CONNECTED, DISCONNECTED
}
