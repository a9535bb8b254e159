package blob.panel;

import blob.abz.LayoutElement;
import blob.view.LayoutChild;
import blob.view.ViewContext;

import java.util.ArrayList;
import java.util.List;

/**
 * A widget holding child widgets. layout() and layoutChildren() are one relayout step; dispose()
 * and unbind() both drop the children's bindings.
 */
public abstract class Panel extends LayoutChild {
	public final List<LayoutChild> children = new ArrayList<>();

	public Panel(ViewContext context) {
		super(context);
	}

	public void add(LayoutChild child) {
		children.add(child);
	}

	public final void addView(LayoutChild child) {
		add(child);
	}

	public void remove(LayoutChild child) {
		children.remove(child);
	}

	@Override
	public final void layout(float x, float y, float width, float height) {
		super.layout(x, y, width, height);
		layout();
	}

	public void layout() {
		layoutChildren();
	}

	/** By default the display fills the panel; without one, each child does. */
	public void layoutChildren() {
		final LayoutElement display = createDisplay();
		if (display != null)
			display.layout(x, y, width, height);
		else
			for (final LayoutChild child : children)
				child.layout(x, y, width, height);
	}

	public LayoutElement createDisplay() {
		return null;
	}

	@Override
	public void clear() {
		dispose();
		children.clear();
	}

	@Override
	public boolean hasContent() {
		return !children.isEmpty();
	}

	@Override
	public void dispose() {
		unbind();
	}

	public void unbind() {
		for (final LayoutChild child : children)
			child.dispose();
	}
}
