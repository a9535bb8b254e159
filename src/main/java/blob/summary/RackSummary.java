package blob.summary;

import blob.view.LayoutChild;
import blob.view.ViewContext;

/** The summary area of a group; it fills what its layout leaves. */
public final class RackSummary extends LayoutChild {
	public RackSummary(ViewContext context) {
		super(context);
		size.width = -1f;
		size.height = -1f;
	}
}
