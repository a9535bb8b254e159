package blob.toast;

import blob.host.ViewHost;
import blob.view.ViewContext;

/**
 * A short message: the host keeps it as its overlay, and it goes to the log.
 */
public final class Toast {
	private Toast() {
	}

	public static void show(ViewContext context, String text, int length) {
		System.out.println(text);
		if (context instanceof ViewHost)
			((ViewHost) context).show(text);
	}
}
