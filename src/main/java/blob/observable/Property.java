package blob.observable;

import blob.bi.Clock;
import blob.event.ValueEvent;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An observable value: listeners hear each change with the source that made it.
 */
public class Property<T> {
	protected T value;
	protected Clock clock;
	protected String id;
	private final List<ChangeListener<? super T>> listeners = new CopyOnWriteArrayList<>();

	public Property() {
	}

	public Property(T value) {
		this.value = value;
	}

	public Property(T value, Clock clock) {
		this.value = value;
		this.clock = clock;
	}

	public T get() {
		return value;
	}

	public T getValue() {
		return get();
	}

	/**
	 * Stores the value and tells the listeners; an equal value changes nothing and returns false.
	 */
	public boolean set(T value, Object source) {
		if (Objects.equals(value, get()))
			return false;
		store(value);
		fire(value, source);
		return true;
	}

	public boolean setValue(T value, Object source) {
		return set(value, source);
	}

	protected void store(T value) {
		this.value = value;
	}

	protected void fire(T value, Object source) {
		for (final ChangeListener<? super T> l : listeners)
			l.dataChanged(value, source);
	}

	public void addListener(ChangeListener<? super T> listener) {
		listeners.add(listener);
	}

	public void removeListener(ChangeListener<? super T> listener) {
		listeners.remove(listener);
	}

	public Clock getClock() {
		return clock;
	}

	public String getId() {
		return id;
	}

	/**
	 * Sets a stored value converted to this value's type (booleans are stored as 0 or 1).
	 */
	@SuppressWarnings("unchecked")
	public void applyChange(ValueEvent change) {
		Object v = change.value;
		final Object current = get();
		if (v instanceof Number) {
			final Number n = (Number) v;
			if (current instanceof Boolean)
				v = n.intValue() != 0;
			else if (current instanceof Float)
				v = n.floatValue();
			else if (current instanceof Integer)
				v = n.intValue();
		}
		set((T) v, change);
	}
}
