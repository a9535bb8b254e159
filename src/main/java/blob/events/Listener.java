/*
 * Receives each dispatched event together with the object that sent it.
 */
package blob.events;

public interface Listener {
	void onEvent(Event event, Object source);
}
