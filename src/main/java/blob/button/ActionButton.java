package blob.button;

import blob.observable.Property;
import blob.ui.ClickListener;
import blob.view.LayoutChild;
import blob.view.ViewContext;

/**
 * A button: a click reaches its listener with its id, or toggles the boolean it is bound to.
 */
public class ActionButton extends LayoutChild {
	public final String label;
	public int id;
	public ClickListener listener;
	private Property<Boolean> value;

	public ActionButton(ViewContext context, String label) {
		super(context);
		this.label = label;
	}

	public void bind(Property<Boolean> value) {
		this.value = value;
		setActive(value.get());
	}

	public void click() {
		if (value != null) {
			value.set(!value.get(), this);
			setActive(value.get());
		}
		if (listener != null)
			listener.onClick(id);
	}

	/** The header button of a tool's menu; its clicks carry id 0. */
	public static final class Header extends ActionButton {
		public Header(ViewContext context) {
			super(context, "");
		}
	}
}
