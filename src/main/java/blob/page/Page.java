package blob.page;

import blob.config.Config;

/**
 * A page of the window's stack, restored from and saved to a config.
 */
public abstract class Page<A, B, C> {
	public int index;

	/** Called when the page is pushed on a stack, and close() when it leaves it. */
	public void open() {
	}

	public void close() {
	}

	public void applyConfig(Config config) {
	}

	public void saveState(Config config) {
	}
}
