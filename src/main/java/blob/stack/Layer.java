package blob.stack;

import blob.page.Page;

/**
 * One page of a stack; sending it back closes it.
 */
public final class Layer {
	private final PageStack stack;
	public final Page<?, ?, ?> page;

	Layer(PageStack stack, Page<?, ?, ?> page) {
		this.stack = stack;
		this.page = page;
	}

	public Layer getController() {
		return this;
	}

	public void back() {
		stack.remove(page);
	}
}
