/*
 * Receives additions, removals, replacements and updates of an observable list, given by position
 * and, for ranges, a count.
 */
package blob.observable;

import blob.collections.ObservableList;

public interface CollectionListener {
	boolean onAdded(Object newValue, Observable source, int position, int count);

	void onRemoved(ObservableList list, int position, int count);

	void onReplaced(Object oldValue, Object newValue, Observable source, int position);

	void onUpdated(Object newValue, Observable source, int position, int count);
}
