package blob.dialog;

import blob.acb.LayoutGroup;
import blob.ba.Size;
import blob.host.ViewHost;
import blob.panel.Panel;
import blob.view.LayoutChild;
import blob.view.ViewContext;

/**
 * A modal panel: show() lays out its content at its measured size beside the anchor and hands it
 * to the host.
 */
public abstract class BaseDialog extends Panel {
	public LayoutChild anchor;

	public BaseDialog(ViewContext context) {
		super(context);
	}

	public abstract LayoutGroup createContent();

	public void show() {
		final LayoutGroup content = createContent();
		final Size size = content.getSize();
		final float left = anchor == null ? 0f : anchor.x;
		final float top = anchor == null ? 0f : anchor.y + anchor.height;
		layout(left, top, Math.max(size.width, 0f), Math.max(size.height, 0f));
		content.layout(x, y, width, height);
		if (context instanceof ViewHost)
			((ViewHost) context).show(this);
	}

	@Override
	public final void layout() {
	}
}
