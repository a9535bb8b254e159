package blob.binding;

import blob.eq.Equalizer;
import blob.observable.Property;

/**
 * One channel value of a processor: its index, label, level, model and equalizer.
 */
public class BoundValue {
	public final int index;
	public final Property<String> label;
	public final Property<Float> level = new Property<>(0f);
	public Object model;
	public Equalizer equalizer;

	public BoundValue(int index, String label) {
		this.index = index;
		this.label = new Property<>(label);
	}

	public Equalizer getEqualizer() {
		return equalizer;
	}
}
