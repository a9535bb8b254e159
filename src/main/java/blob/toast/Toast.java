package blob.toast;

import blob.host.ViewHost;

/**
 * A short message: the host keeps it as its overlay, and it goes to the log.
 */
public final class Toast {
	private Toast() {
	}

	public static void show(ViewHost host, String text, int length) {
		System.out.println(text);
		host.show(text);
	}
}
