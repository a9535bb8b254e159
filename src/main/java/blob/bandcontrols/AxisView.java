package blob.bandcontrols;

import blob.view.LayoutChild;
import blob.view.ViewContext;

/** The frequency and gain axes of a plot; their labels are a widget of their own. */
public final class AxisView extends LayoutChild {
	public final boolean frequencyAxis;
	public final boolean gainAxis;
	public final LayoutChild labels;

	public AxisView(ViewContext context, boolean frequencyAxis, boolean gainAxis) {
		super(context);
		this.frequencyAxis = frequencyAxis;
		this.gainAxis = gainAxis;
		labels = new LayoutChild(context) {
		};
	}
}
