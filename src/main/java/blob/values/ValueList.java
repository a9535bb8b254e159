package blob.values;

import blob.binding.BoundValue;
import blob.observable.Property;
import blob.processing.BaseProcessor;
import blob.view.LayoutChild;
import blob.view.ViewContext;

import java.util.List;

/**
 * One row per processor value, each showing and setting its bound property; 0 is a row's default.
 */
public final class ValueList extends LayoutChild {
	public Property[] bindings = new Property[0];

	public ValueList(ViewContext context, BaseProcessor<?> processor, List<BoundValue> values, boolean compact) {
		super(context);
		size.width = -1f;
		size.height = -1f;
	}

	public void bind(Property[] bindings) {
		this.bindings = bindings;
	}

	public void reset() {
		for (final Property p : bindings)
			p.set(0, this);
	}

	@Override
	public void dispose() {
		bindings = new Property[0];
	}
}
