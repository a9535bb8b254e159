package blob.bandcontrols;

import blob.bi.Clock;
import blob.observable.Property;
import blob.view.LayoutChild;
import blob.view.ViewContext;

/** The band handles over a plot, in the plot's rectangle and over the display range. */
public final class BandController extends LayoutChild {
	public Property<Integer> displaySettings;
	public Clock range;
	public float left, top, right, bottom;

	public BandController(ViewContext context) {
		super(context);
	}

	public void bind(Property<Integer> displaySettings, Clock range) {
		this.displaySettings = displaySettings;
		this.range = range;
	}

	public void alignTo(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
