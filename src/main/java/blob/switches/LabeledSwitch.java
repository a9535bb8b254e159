package blob.switches;

import blob.observable.Property;
import blob.ui.Dimens;
import blob.view.LayoutChild;
import blob.view.ViewContext;

/** A labelled on/off switch over a boolean property; without one it is disabled. */
public final class LabeledSwitch extends LayoutChild {
	public final String label;
	public Property<Boolean> property;

	public LabeledSwitch(ViewContext context, String label) {
		super(context);
		this.label = label;
		setSize(Dimens.cellWidth, Dimens.cellHeight);
	}

	public void bindProperty(Property<Boolean> property) {
		this.property = property;
		setEnabled(property != null);
	}

	@Override
	public void dispose() {
		property = null;
	}
}
