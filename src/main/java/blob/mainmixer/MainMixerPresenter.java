/*
 * Session presenter for the main mixer: it gates features on the current device's license, sets up
 * level and meter presenters and an action queue when a processor connects, and builds the option
 * menu entries. setDevice must run before the license-dependent methods, since they read the
 * license it stores. Up to three timers may be started, and destroy cancels them and stops the
 * action queue.
 */
package blob.mainmixer;

import blob.actions.Action;
import blob.actions.ActionQueue;
import blob.archive.WorkspaceProvider;
import blob.async.Scheduler;
import blob.component.Component;
import blob.control.ControlPanel;
import blob.device.Device;
import blob.dialogs.ApplyDialog;
import blob.error.SessionException;
import blob.host.HostView;
import blob.layouts.LayoutSpec;
import blob.level.LevelPresenter;
import blob.license.License;
import blob.licensing.LicenseManager;
import blob.lifecycle.Managed;
import blob.meter.MeterPresenter;
import blob.mixer.MixerBinding;
import blob.mixer.MixerModel;
import blob.mixerlayouts.MixerLayouts;
import blob.navigator.Navigator;
import blob.network.Endpoint;
import blob.observable.SimpleProperty;
import blob.processing.BaseProcessor;
import blob.request.ParamRequest;
import blob.session.SessionKey;
import blob.session.SessionPresenter;
import blob.settings.SettingsRegistry;
import blob.storage.Store;
import blob.text.StringCodec;
import blob.timer.TimeoutTask;
import blob.toast.Toast;
import blob.track.TrackInfo;
import blob.viewstate.ViewActionHandler;

import java.util.ArrayList;
import java.util.List;

public final class MainMixerPresenter extends SessionPresenter
{
	public MeterPresenter meterPresenter;
	public LevelPresenter levelPresenter;

	@Managed
	public Device device;

	@Managed
	private License license;
	/**
	 * Started by startReconnectTimer; setDevice fires it early if it is still pending.
	 */
	private TimeoutTask reconnectTimer;
	/**
	 * Created in connectProcessor when the license manager reports the first product check
	 * unlicensed; on timeout it releases rfDevices.
	 */
	private TimeoutTask levelTimer;
	/**
	 * Created for the second product check; on timeout it stops superRack.
	 */
	private TimeoutTask sessionTimer;

	/**
	 * Filled and started in connectProcessor only with a pro license; stopped and cleared in
	 * destroy.
	 */
	private final ActionQueue actionQueue = new ActionQueue();
	public final Store storage = new Store();

	public MainMixerPresenter(Endpoint endpoint, Scheduler scheduler, WorkspaceProvider workspace)
	{
		super(endpoint, scheduler, workspace);

		SettingsRegistry.register(settings);
	}

	public final void startReconnectTimer()
	{
		reconnectTimer = new TimeoutTask(this);
		reconnectTimer.start();
	}

	/**
	 * The cast holds when the endpoint is a MixerModel, which is what MixerPresenterFactory
	 * supplies.
	 */
	public final MixerModel getMixerModel()
	{
		return (MixerModel) super.getEndpoint();
	}

	@Override
	public final Component createComponent(SessionKey key)
	{
		return processor.getDefinition().components.create(key);
	}

	@Override
	public final void prepareProcessor(BaseProcessor<?> source, TrackInfo info)
	{
		super.prepareProcessor(source, info);

		// Without pro, mode -2 is pushed back to -1 with the same value and a toast explains why.
		// The listener checks the license again on each change, since setDevice may swap the
		// license field later.
		if (!license.isPro())
		{
			controls.getMode().addListener((code, value) ->
			{
				if (code == -2 && !license.isPro())
				{
					controls.getMode().set(-1, value);
					Toast.show(device.window.getNavigator(), "Only available in pro version", 0);
				}
			});
		}
	}

	public final void setDevice(Device device)
	{
		// Identity comparison, so the first call (device still null) and any different device
		// count as activation; passing the same device again only refreshes the license.
		boolean isActivation = this.device != device;
		this.device = device;

		license = device.getLicense();
		if (isActivation)
		{
			if (remote != null)
				remote.reset();
			if (overview != null)
				overview.invalidate();

			actionQueue.reset();
		}

		if (reconnectTimer != null)
		{
			// A pending reconnect is cut short: its scheduled task is cancelled, its timeout runs
			// now, and the reference is dropped so it cannot fire again.
			if (reconnectTimer.pending)
			{
				reconnectTimer.timer.task.cancel();
				reconnectTimer.timeout();
				reconnectTimer = null;
			}
		}
	}

	@Override
	public final void destroy()
	{
		// Each timer is cancelled only if it was created; the queue is stopped before it is
		// cleared, then the base class tears down.
		if (reconnectTimer != null)
			reconnectTimer.timer.task.cancel();
		if (levelTimer != null)
			levelTimer.timer.task.cancel();
		if (sessionTimer != null)
			sessionTimer.timer.task.cancel();

		actionQueue.stop();
		actionQueue.clear();
		super.destroy();
	}

	@Override
	public final void request(ParamRequest request, BaseProcessor<?> processor, TrackInfo info)
		throws SessionException
	{
		super.request(request, processor, info);
		// Assigned after super.request returns, and only if it did not throw.
		layoutConfig.binding = new MixerBinding(this);
	}

	@Override
	public final void createRemote(Endpoint messageHandler)
	{
		remote = new ViewActionHandler(messageHandler, this);
	}

	@Override
	public final void connectProcessor(BaseProcessor<?> state, TrackInfo info)
	{
		super.connectProcessor(state, info);

		// Captured once; the early return below uses this value.
		boolean proEnabled = license.isPro();

		if (!license.isActivated() && !state.isSimulated())
		{
			TimeoutTask pendingTimer = reconnectTimer;
		}

		LicenseManager manager;
		// Both product checks run only when the license has a manager, and each unlicensed product
		// gets its own timer.
		if ((manager = license.getManager()) != null)
		{
			if (!manager.isProductLicensed(StringCodec.decode("vj", -4)))
			{
				levelTimer = new TimeoutTask(this)
				{
					@Override
					public final void timeout()
					{
						if (MainMixerPresenter.this.rfDevices == null) return;
						MainMixerPresenter.this.rfDevices.releaseDevices();
					}
				};
				levelTimer.start();
			}

			if (!manager.isProductLicensed(StringCodec.decode("lk", -19)))
			{
				sessionTimer = new TimeoutTask(this)
				{
					@Override
					public final void timeout()
					{
						if (MainMixerPresenter.this.superRack == null) return;
						MainMixerPresenter.this.superRack.stop();
					}
				};
				sessionTimer.start();
			}
		}

		// Level and meter presenters are created on every connection, before the license gate, so
		// a locked session still shows them.
		HostView hostView = environment.display.hostView;
		levelPresenter = new LevelPresenter(hostView, this);
		children.add(levelPresenter);

		if (preferences.layout.compact)
			this.layoutConfig.options.add(1);

		meterPresenter = new MeterPresenter(this, hostView);
		children.add(meterPresenter);
		this.layoutConfig.addPresenter(meterPresenter);

		// don't allow any changes without a pro license
		if (!proEnabled)
		{
			this.layoutConfig.options.add(1);
			((ControlPanel) controls).locked = true;
			// Returning here leaves the action queue unstarted, so no actions run without pro.
			return;
		}

		// Each action is prepared before it is queued, and the queue starts only after all of them
		// are added.
		for (Action action : state.getDefinition().components.createActions(this))
		{
			action.prepare();
			actionQueue.add(action);
		}
		actionQueue.start();
	}

	@Override
	public final void select(int code)
	{
		// Without pro, selection requests are dropped silently.
		if (!license.isPro())
			return;

		super.select(code);
	}

	/**
	 * Builds the menu from whichever optional parts are present: two entries always, two more when
	 * channelLinks exists, and one each for rfDevices and superRack. Each entry's action runs
	 * against the Navigator passed to it.
	 */
	public final List<MenuItem> buildOptionItems()
	{
		List<MenuItem> items = new ArrayList<>();

		items.add(new MenuItem("Re-Gain active", "aux_in", ControlPanel.reGainEnabled())
		{
			@Override
			public final void applyToSession(Navigator session)
			{
				new ApplyDialog(session, MainMixerPresenter.this.processor).show();
			}
		});
		items.add(new MenuItem("Clipping Protection active", "aux_in", ControlPanel.clipProtectionEnabled())
		{
			@Override
			public final void applyToSession(Navigator session)
			{
				new ApplyDialog(session, MainMixerPresenter.this.processor).show();
			}
		});

		if (channelLinks != null)
		{
			items.add(new MenuItem("MS Channel Links active", "link", channelLinks.msLinks)
			{
				@Override
				public final void applyToSession(Navigator session)
				{
					session.open(session.create(62));
				}
			});

			items.add(new MenuItem("Quick Gang active", "link", channelLinks.quickGang)
			{
				@Override
				public final void applyToSession(Navigator session)
				{
				}
			});
		}

		if (rfDevices != null)
		{
			MenuItem item = new MenuItem("RF device has low battery", "bat0", rfDevices.active)
			{
				@Override
				public final void applyToSession(Navigator session)
				{
					session.open(session.create(80));
				}
			};
			// The RF entry gets a new holder that starts false, while the SuperRack entry shares
			// superRack.readyState.
			item.valueHolder = new SimpleProperty<>(false);
			items.add(item);
		}

		if (superRack != null)
		{
			MenuItem item = new MenuItem("SuperRack", "sr", superRack.activeState)
			{
				@Override
				public final void applyToSession(Navigator session)
				{
					session.open(session.create(83));
				}
			};
			item.valueHolder = superRack.readyState;
			items.add(item);
		}

		return items;
	}

	@Override
	public final LayoutSpec getLayout(int index)
	{
		return MixerLayouts.forIndex(index);
	}
}
