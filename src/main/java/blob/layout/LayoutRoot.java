/*
 * Splits its bounds vertically. The leading group must be set before layout is called.
 */
package blob.layout;

import blob.abz.LayoutElement;
import blob.acb.LayoutGroup;

/**
 * A leading element at its measured height on top, then the centre filling the rest, a gap
 * apart.
 */
public final class LayoutRoot extends LayoutGroup {
	public LayoutElement center;
	private LayoutGroup leading;
	private final float gap;

	public LayoutRoot(float gap) {
		this.gap = gap;
		// A size of -1 marks a dimension as not fixed.
		size.width = -1f;
		size.height = -1f;
	}

	public void setLeading(LayoutGroup leading) {
		this.leading = leading;
	}

	@Override
	public LayoutRoot build() {
		return this;
	}

	@Override
	public void layout(float x, float y, float width, float height) {
		originX = x;
		originY = y;
		this.width = width;
		this.height = height;
		// A leading group with height -1 takes the whole height, which leaves the centre nothing.
		final float h = leading.getSize().height == -1f ? height : leading.getSize().height;
		leading.layout(x, y, width, h);
		final float top = y + h + gap;
		// For example, y=0, height=100, leading 30 and gap 5 put the centre at 35 with height 65;
		// the max keeps the height from going negative.
		center.layout(x, top, width, Math.max(0f, y + height - top));
	}

	public void setBounds(float x, float y, float width, float height) {
		layout(x, y, width, height);
	}
}
