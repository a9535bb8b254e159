package blob.patch;

import blob.observable.Property;

/**
 * An output whose source is the option id held in its index property.
 */
public class OutputOption extends Option<Property<Integer>> {
	public final Object port;

	public OutputOption(Property<Integer> index, Object port, String name) {
		super(0, name);
		value = index;
		this.port = port;
	}
}
