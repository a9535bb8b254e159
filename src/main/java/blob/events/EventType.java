package blob.events;

/**
 * Event kinds; the ordinal is the number dispatched (3: a licence status).
 */
public enum EventType {
	FIRST_CONNECT, RE_CONNECTED, DISCONNECTED, LICENSE_STATUS
}
