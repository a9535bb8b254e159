/*
 * Shared base for presenters that show a model's clock value, formatted with the parent's unit and
 * precision, together with the parent's title. Subclasses supply the three show methods; redraws
 * happen on activation and on change events marked optional.
 */
package blob.devicepresenter;

import blob.async.Promise;
import blob.format.ValueFormatter;
import blob.view.LayoutChild;
import blob.navigator.Navigator;
import blob.presenter.ContainerPresenter;
import blob.presenter.Presenter;
import blob.bi.Clock;

public abstract class DeviceBasePresenter <T extends LayoutChild, C extends ContainerPresenter> extends Presenter<T, C>
{
	public DeviceBasePresenter(Navigator navigator, C parentPresenter, T view)
	{
		super(navigator, parentPresenter, view);
	}

	@Override
	public Promise<Void> load()
	{
		return super.load();
	}

	@Override
	public final void activeChanged (boolean active)
	{
		// Redraws before the base class is told about the activation.
		if (active)
			refreshDisplay();

		super.activeChanged(active);
	}

	@Override
	public void changed (Object source, int code, boolean optional)
	{
		if (optional)
			refreshDisplay();
	}

	@Override
	public final boolean isReady()
	{
		if (!super.isReady()) return false;
		// No model counts as ready; with a model, it must be ready and have a clock.
		if (model == null)
			return true;

		if (model.ready)
			if (model.getClock() != null)
				return true;
		return false;
	}

	private void refreshDisplay()
	{
		if (model == null)
		{
			showEmptyState();
			return;
		}

		// A null clock leaves the current display as it was.
		Clock sc = model.getClock();
		if (sc != null)
		{
			showDevice(ValueFormatter.format(sc, parent.unit, parent.precision));
			showText(parent.getTitle());
		}
	}

	protected abstract void showDevice(Clock sc);

	protected abstract void showText(String text);

	protected abstract void showEmptyState();
}
