/*
 * Lets ChangeListeners be added and removed on a model's source.
 */
package blob.listener;

public interface ChangeSource {
	void addListener(ChangeListener listener);

	void removeListener(ChangeListener listener);
}
