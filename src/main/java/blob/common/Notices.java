/*
 * Holds the Notice view, a layout child that keeps its message string.
 */
package blob.common;

import blob.view.LayoutChild;
import blob.view.ViewContext;

public final class Notices {
	/**
	 * Private, so Notices itself is never created.
	 */
	private Notices() {
	}

	/** A message laid over a panel. */
	public static final class Notice extends LayoutChild {
		public final String message;

		public Notice(ViewContext context, String message) {
			super(context);
			this.message = message;
		}
	}
}
