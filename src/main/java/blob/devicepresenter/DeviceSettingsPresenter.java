/*
 * Binds a DeviceView to its model once loading finishes: it installs the view handler, attaches a
 * value updater for models of kind 2, and binds a ModelListener with the formatted clock and
 * title. Change events redraw through the base class and are then passed on to that listener.
 */
package blob.devicepresenter;

import blob.async.Promise;
import blob.format.TextValue;
import blob.format.ValueFormatter;
import blob.navigator.Navigator;
import blob.panel.DevicePanel;
import blob.properties.Properties;
import blob.state.ModelListener;
import blob.bi.Clock;
import blob.update.ValueUpdater;
import blob.widget.DeviceView;

public class DeviceSettingsPresenter <T extends DeviceView, C extends DevicePanel> extends DeviceBasePresenter<T, C>
{
	private ModelListener stateListener;

	public DeviceSettingsPresenter(Navigator navigator, C parentPresenter, T view)
	{
		super(navigator, parentPresenter, view);
	}

	@Override
	public final Promise<Void> load()
	{
		return super.load().then(v ->
		{

			// Set before the model check, so the handler is installed even when the empty state is
			// shown.
			if (!parent.handlerDisabled)
				view.setHandler(handler);

			if (model == null)
			{
				showEmptyState();
				return;
			}

			if (model.getKind() == 2)
			{
				ValueUpdater updater = new ValueUpdater();
				updater.bind(model::getState, parent.getHost().getProcessor());
				view.updater = updater;
			}

			Clock sc = ValueFormatter.format(model.getClock(), parent.unit, parent.precision);
			// Created only when a model exists; changed skips forwarding while it is null.
			stateListener = new ModelListener(model, false);
			view.bind(stateListener, sc, parent.getTitle());
		});
	}

	@Override
	public final void changed (Object source, int code, boolean optional)
	{
		super.changed(source, code, optional);
		if (stateListener != null)
			stateListener.changed(source, code, optional);
	}

	@Override
	protected final void showDevice(Clock sc)
	{
		view.showClock(sc);
	}

	@Override
	protected final void showText(String text)
	{
		view.showText(text);
	}

	@Override
	protected final void showEmptyState()
	{
		view.clear();
		// Shown when no model is assigned: a constant zero with the text Unassigned.
		view.showValue(Properties.constant(0f), new TextValue("Unassigned"));
	}
}
