package blob.presenter;

import blob.async.Promise;
import blob.listener.ChangeListener;
import blob.navigator.Navigator;
import blob.ui.ClickListener;
import blob.view.LayoutChild;

/**
 * Shows a model in a view, below a parent presenter.
 */
public abstract class Presenter<T extends LayoutChild, C extends ContainerPresenter> implements ChangeListener {
	protected final Navigator navigator;
	protected final C parent;
	public final T view;
	public Model model;
	public ClickListener handler;
	private boolean loaded;

	public Presenter(Navigator navigator, C parent, T view) {
		this.navigator = navigator;
		this.parent = parent;
		this.view = view;
	}

	public Promise<Void> load() {
		loaded = true;
		return new Promise<>(null);
	}

	/**
	 * Ready once loaded.
	 */
	public boolean isReady() {
		return loaded;
	}

	@Override
	public void activeChanged(boolean active) {
	}

	@Override
	public void cleared() {
		view.clear();
	}

	/**
	 * Lays the view out again in its bounds.
	 */
	public void refresh() {
		view.layout(view.x, view.y, view.width, view.height);
	}
}
