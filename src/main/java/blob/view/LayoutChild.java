package blob.view;

import blob.abz.LayoutElement;
import blob.ba.Rect;
import blob.ba.Size;

/**
 * Widget base. The renderer is not rebuilt: a widget keeps its state (text, bounds, children,
 * bindings, enabled/active, listeners) and lays out; nothing draws.
 */
public abstract class LayoutChild implements LayoutElement {
	public final ViewContext context;
	public float x, y, width, height;
	public boolean visible = true;
	public boolean enabled = true;
	public boolean active;
	protected final Size size = new Size(0f, 0f);

	public LayoutChild(ViewContext context) {
		this.context = context;
	}

	@Override
	public void layout(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public final void setBounds(float x, float y, float width, float height) {
		layout(x, y, width, height);
	}

	@Override
	public Rect getBounds() {
		return new Rect(x, y, width, height);
	}

	@Override
	public Size getSize() {
		return size;
	}

	@Override
	public void setSize(float width, float height) {
		size.width = width;
		size.height = height;
	}

	@Override
	public void setWidth(float width) {
		size.width = width;
	}

	@Override
	public void setHeight(float height) {
		size.height = height;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void clear() {
	}

	public boolean hasContent() {
		return true;
	}

	/** Drops the widget's bindings; it stays usable and may be bound again. */
	@Override
	public void dispose() {
	}
}
