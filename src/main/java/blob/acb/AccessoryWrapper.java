/*
 * Lays out content with an optional accessory to its right. build() derives the group's requested
 * size from both children, treating a missing accessory as 0 by 0. layout() then splits the given
 * width, giving the accessory its share first and the content what is left.
 */
package blob.acb;

import blob.abz.LayoutElement;
import blob.ba.Size;

/**
 * The content, with an optional accessory at its own width on its right.
 */
public final class AccessoryWrapper extends LayoutGroup {
	private final LayoutElement content;
	private final LayoutElement accessory;

	public AccessoryWrapper(LayoutElement content, LayoutElement accessory) {
		this.content = content;
		this.accessory = accessory;
	}

	@Override
	public LayoutGroup build() {
		final Size c = content.getSize();
		final Size a = accessory == null ? new Size(0f, 0f) : accessory.getSize();
		// A filling (-1) child on either side makes the whole width fill; otherwise the widths
		// add, e.g. 100 + 40 = 140.
		size.width = c.width == -1f || a.width == -1f ? -1f : c.width + a.width;
		size.height = c.height == -1f || a.height == -1f ? -1f : Math.max(c.height, a.height);
		return this;
	}

	@Override
	public void layout(float x, float y, float width, float height) {
		originX = x;
		originY = y;
		this.width = width;
		this.height = height;
		float contentWidth = width;
		if (accessory != null) {
			// A filling accessory takes half the width; a fixed one takes its own width capped at
			// the total, e.g. 40 of 300 leaves 260 for the content.
			final float w = accessory.getSize().width == -1f ? width / 2f : Math.min(width, accessory.getSize().width);
			contentWidth -= w;
			accessory.layout(x + contentWidth, y, w, height);
		}
		content.layout(x, y, contentWidth, height);
	}
}
