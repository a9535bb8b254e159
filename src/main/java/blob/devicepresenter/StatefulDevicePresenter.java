/*
 * Rebuilds its view from the model's state object whenever that object changes identity, and
 * reports ready only after a rebuild produced content. The first check runs at the end of load;
 * later ones run on change events and on every active change.
 */
package blob.devicepresenter;

import blob.async.Promise;
import blob.binding.BoundValue;
import blob.view.LayoutChild;
import blob.navigator.Navigator;
import blob.presenter.ContainerPresenter;
import blob.presenter.Presenter;
import blob.processing.BaseProcessor;

public abstract class StatefulDevicePresenter <T extends LayoutChild> extends Presenter<T, ContainerPresenter>
{
	protected final BaseProcessor<?> dataSource;
	protected BoundValue lastState;
	/**
	 * Set from view.hasContent() after each rebuild.
	 */
	private boolean stateReady;

	public StatefulDevicePresenter(Navigator navigator, ContainerPresenter parentPresenter, T view, BaseProcessor<?> dataSource)
	{
		super(navigator, parentPresenter, view);
		this.dataSource = dataSource;
	}

	@Override
	public final Promise<Void> load()
	{
		return super.load().then(v ->
		{
			if (model != null)
				this.changed(this, 0, false);
		});
	}

	@Override
	public final boolean isReady()
	{
		if (!super.isReady()) return false;

		if (model == null)
			return true;

		if (model.getState() != null)
			if (stateReady)
				return true;

		return false;
	}

	@Override
	public final void changed(Object source, int code, boolean optional)
	{
		// Reads the model without a null check, so a model is required; load and activeChanged
		// check before calling.
		BoundValue s = model.getState();
		if (s == null)
		{
			lastState = null;
			refresh();
			return;
		}

		// The same object as last time means no rebuild; an equal but different object is rebuilt.
		if (matchesState(s))
			return;

		lastState = s;
		view.clear();

		applyState();

		stateReady = view.hasContent();
		refresh();
	}

	public boolean matchesState(BoundValue s)
	{
		if (lastState == s)
			return true;

		return false;
	}

	protected abstract void applyState();

	@Override
	public final void cleared() {}

	@Override
	public final void activeChanged (boolean active)
	{
		// Runs for both true and false.
		if (model != null)
			changed(this, 0, false);
	}
}
