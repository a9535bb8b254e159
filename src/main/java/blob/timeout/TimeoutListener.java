/*
 * Callback with a single method, to be run when a timeout elapses.
 */
package blob.timeout;

public interface TimeoutListener {
	void timeout();
}
