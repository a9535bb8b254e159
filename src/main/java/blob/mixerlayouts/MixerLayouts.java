package blob.mixerlayouts;

import blob.layouts.LayoutSpec;

/**
 * The main mixer's layouts by index: 0 full, 1 compact.
 */
public final class MixerLayouts {
	private static final LayoutSpec[] LAYOUTS = { new LayoutSpec("Full"), new LayoutSpec("Compact") };

	public static LayoutSpec forIndex(int index) {
		return LAYOUTS[index];
	}
}
