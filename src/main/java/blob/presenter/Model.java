/*
 * Wraps a property of bound values together with a clock and a kind, and passes each change of
 * that property on to its own listeners as a bare change notice.
 */
package blob.presenter;

import blob.bi.Clock;
import blob.binding.BoundValue;
import blob.listener.ChangeListener;
import blob.listener.ChangeSource;
import blob.observable.Property;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What a device presenter shows: a state value with its scale and kind; a new state is a change
 * its listeners hear.
 */
public class Model implements ChangeSource, blob.observable.ChangeListener<BoundValue> {
	public boolean ready = true;
	private final Property<BoundValue> state;
	private final Clock clock;
	private final int kind;
	/**
	 * Copy-on-write lets a listener add or remove listeners while dataChanged is looping, because
	 * the loop runs over a snapshot.
	 */
	private final List<ChangeListener> listeners = new CopyOnWriteArrayList<>();

	public Model(Property<BoundValue> state, Clock clock, int kind) {
		this.state = state;
		this.clock = clock;
		this.kind = kind;
		// From here on, each change of state calls dataChanged.
		state.addListener(this);
	}

	public BoundValue getState() {
		return state.get();
	}

	public Clock getClock() {
		return clock;
	}

	public int getKind() {
		return kind;
	}

	@Override
	public void addListener(ChangeListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeListener(ChangeListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void dataChanged(BoundValue value, Object source) {
		// The new value is not passed on, only the source with 0 and false; getState returns the
		// value.
		for (ChangeListener l : listeners)
			l.changed(source, 0, false);
	}
}
