package blob.status;

import blob.observable.ChangeListener;
import blob.observable.Property;

import java.util.function.Consumer;

/**
 * One of two texts, chosen by a boolean property and following its changes.
 */
public final class ToggleText implements ChangeListener<Boolean> {
	private final Property<Boolean> state;
	private final String on, off;
	private Consumer<String> target;

	public ToggleText(Property<Boolean> state, String on, String off) {
		this.state = state;
		this.on = on;
		this.off = off;
	}

	public String get() {
		return state.get() ? on : off;
	}

	/** Sends the text to the target now and on every change, until unbound. */
	public void bind(Consumer<String> target) {
		this.target = target;
		state.addListener(this);
		target.accept(get());
	}

	public void unbind() {
		state.removeListener(this);
	}

	@Override
	public void dataChanged(Boolean value, Object source) {
		target.accept(get());
	}
}
