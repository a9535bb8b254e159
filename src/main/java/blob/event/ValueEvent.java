/*
 * Wraps a single value that handlers may read or replace.
 */
package blob.event;

public final class ValueEvent {
	public Object value;

	public ValueEvent(Object value) {
		this.value = value;
	}
}
