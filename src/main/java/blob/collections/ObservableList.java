/*
 * Wraps an ArrayList so that each insert, removal, clear and set is reported to listeners. The
 * listeners sit in a copy-on-write list, so a listener can add or remove listeners while it is
 * being notified. Inserts notify after the change. Removals notify before it and send an update
 * after it, and clear does the same once for the whole range.
 */
package blob.collections;

import blob.observable.CollectionListener;
import blob.observable.Observable;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list that tells its listeners of inserts (after them), removals (before them, so the removed
 * items can still be read, and as an update after them) and replacements (on every set).
 */
public class ObservableList<E> extends AbstractList<E> implements Observable {
	private final List<E> items = new ArrayList<>();
	private final List<CollectionListener> listeners = new CopyOnWriteArrayList<>();

	public void addListener(CollectionListener listener) {
		listeners.add(listener);
	}

	public void removeListener(CollectionListener listener) {
		listeners.remove(listener);
	}

	@Override
	public E get(int index) {
		return items.get(index);
	}

	@Override
	public int size() {
		return items.size();
	}

	@Override
	public void add(int index, E element) {
		// Inserting first means a bad index throws before any listener hears of the change.
		items.add(index, element);
		modCount++;
		for (final CollectionListener l : listeners)
			l.onAdded(element, this, index, 1);
	}

	@Override
	public E remove(int index) {
		for (final CollectionListener l : listeners)
			l.onRemoved(this, index, 1);
		modCount++;
		final E removed = items.remove(index);
		for (final CollectionListener l : listeners)
			l.onUpdated(null, this, index, 1);
		return removed;
	}

	@Override
	public E set(int index, E element) {
		final E old = items.set(index, element);
		for (final CollectionListener l : listeners)
			l.onReplaced(old, element, this, index);
		return old;
	}

	@Override
	public void clear() {
		if (items.isEmpty())
			return;
		for (final CollectionListener l : listeners)
			l.onRemoved(this, 0, items.size());
		modCount++;
		// Read before clearing because the update sent afterwards needs the removed count; 5 items
		// give onUpdated(null, this, 0, 5).
		final int count = items.size();
		items.clear();
		for (final CollectionListener l : listeners)
			l.onUpdated(null, this, 0, count);
	}
}
