/*
 * Receives a property's new value and the source that set it.
 */
package blob.observable;

public interface ChangeListener<T> {
	void dataChanged(T value, Object source);
}
