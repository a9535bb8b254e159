package blob.state;

import blob.presenter.Model;

/**
 * Passes a model's changes to the view bound to it; with optionalOnly only optional ones.
 */
public final class ModelListener {
	public final Model model;
	private final boolean optionalOnly;
	public Runnable onChange;

	public ModelListener(Model model, boolean optionalOnly) {
		this.model = model;
		this.optionalOnly = optionalOnly;
	}

	public void changed(Object source, int code, boolean optional) {
		if (optional || !optionalOnly)
			onChange.run();
	}
}
