package blob.options;

import blob.observable.Property;

/** A labelled index: the chosen option's id, read and written through the property. */
public final class Bounds {
	public final Property<Integer> index;
	public final String label;

	public Bounds(Property<Integer> index, String label) {
		this.index = index;
		this.label = label;
	}
}
