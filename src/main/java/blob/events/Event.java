/*
 * Pairs an event kind with a payload; the kind is read only through getType.
 */
package blob.events;

public final class Event {
	private final EventType type;
	public final Object payload;

	public Event(EventType type, Object payload) {
		this.type = type;
		this.payload = payload;
	}

	public EventType getType() {
		return type;
	}
}
