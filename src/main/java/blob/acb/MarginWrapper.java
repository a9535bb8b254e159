package blob.acb;

import blob.abz.LayoutElement;
import blob.ba.Size;

/**
 * One element inset by a margin on every side and moved down by offset; a filling (-1) axis stays
 * filling.
 */
public final class MarginWrapper extends LayoutGroup {
	public float offset;
	private float margin;

	public MarginWrapper(LayoutElement element) {
		children.add(element);
	}

	public MarginWrapper margin(float margin) {
		this.margin = margin;
		return this;
	}

	@Override
	public LayoutGroup build() {
		final Size s = children.get(0).getSize();
		size.width = s.width == -1f ? -1f : s.width + 2f * margin;
		size.height = s.height == -1f ? -1f : s.height + 2f * margin + offset;
		return this;
	}

	@Override
	public void layout(float x, float y, float width, float height) {
		originX = x;
		originY = y;
		this.width = width;
		this.height = height;
		children.get(0).layout(x + margin, y + margin + offset, Math.max(0f, width - 2f * margin), Math.max(0f, height - 2f * margin - offset));
	}
}
