/*
 * A square knob, one cell wide, that keeps a bound property and takes its clock as its scale;
 * binding null clears both, while dispose clears only the property.
 */
package blob.paramviews;

import blob.bi.Clock;
import blob.observable.Property;
import blob.ui.Dimens;
import blob.view.LayoutChild;
import blob.view.ViewContext;

/** A knob bound to a parameter, on the parameter's scale. */
public class ParamKnob extends LayoutChild {
	public Property<?> param;
	public Clock scale;

	public ParamKnob(ViewContext context) {
		super(context);
		setSize(Dimens.cellWidth, Dimens.cellWidth);
	}

	public void bindParam(Property<?> param) {
		this.param = param;
		scale = param == null ? null : param.getClock();
	}

	@Override
	public void dispose() {
		param = null;
	}
}
