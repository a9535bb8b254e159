package blob.items;

import blob.options.Bounds;

/** One row of a rack chooser: the option it picks. */
public final class RackItem {
	public final Bounds bounds;

	public RackItem(Bounds bounds) {
		this.bounds = bounds;
	}
}
