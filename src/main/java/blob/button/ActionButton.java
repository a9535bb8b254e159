package blob.button;

import blob.observable.Property;
import blob.ui.ClickListener;
import blob.view.LayoutChild;
import blob.view.ViewContext;

/**
 * A button: its listener hears its clicks; bound to a boolean, a click toggles it and the button
 * shows it as active.
 */
public class ActionButton extends LayoutChild {
	public final String label;
	public ClickListener listener;

	public ActionButton(ViewContext context, String label) {
		super(context);
		this.label = label;
	}

	public void bind(Property<Boolean> value) {
		setActive(value.get());
		value.addListener((active, source) -> setActive(active));
		listener = id -> value.set(!value.get(), this);
	}

	/** The header button of a tool's menu; its clicks carry id 0. */
	public static final class Header extends ActionButton {
		public Header(ViewContext context) {
			super(context, "");
		}
	}
}
