package blob.buttons;

import blob.ui.ClickListener;
import blob.view.LayoutChild;
import blob.view.ViewContext;

/** A button with an icon and a label; a click tells the listener the button's id. */
public final class IconButton extends LayoutChild {
	public final String icon;
	public final String label;
	public int id;
	public ClickListener listener;

	public IconButton(ViewContext context, String icon, String label) {
		super(context);
		this.icon = icon;
		this.label = label;
	}

	public void setPreferredWidth(float width) {
		setWidth(width);
	}
}
