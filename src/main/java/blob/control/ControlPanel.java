package blob.control;

import blob.observable.Property;
import blob.observable.SimpleProperty;

/**
 * A session's controls: the mode, and whether changes are locked; re-gain and clipping
 * protection are on or off for the whole app.
 */
public class ControlPanel {
	private static final Property<Boolean> reGain = new SimpleProperty<>(false);
	private static final Property<Boolean> clipProtection = new SimpleProperty<>(false);
	private final Property<Integer> mode = new SimpleProperty<>(0);
	public boolean locked;

	public static Property<Boolean> reGainEnabled() {
		return reGain;
	}

	public static Property<Boolean> clipProtectionEnabled() {
		return clipProtection;
	}

	public Property<Integer> getMode() {
		return mode;
	}
}
