/*
 * Sends an event given by its kind's ordinal, a payload and a source.
 */
package blob.events;

public interface EventDispatcher {
	void dispatch(int type, Object payload, Object source);
}
