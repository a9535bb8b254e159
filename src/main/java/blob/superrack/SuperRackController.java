/*
 * Connects the app to a SuperRack mixing station, driven by event-bus connection events. On a
 * first connect or reconnect with settings enabled, start rebuilds the station and applies the
 * stored options. Channel-select mode listens to the mixer state and shows the rack linked to the
 * selected address. Snap mode follows the current channel's snapshot recall and highlight indices.
 * stop detaches these listeners and stops the station's client. The options and links are saved to
 * "sr.json".
 */
package blob.superrack;

import blob.addressing.Address;
import blob.binding.BoundValue;
import blob.channel.Channel;
import blob.channel.ChannelState;
import blob.config.Config;
import blob.config.ConfigException;
import blob.config.ConfigReader;
import blob.config.ConfigUtil;
import blob.config.ConfigWriter;
import blob.core.AppContext;
import blob.events.Event;
import blob.events.EventBus;
import blob.events.EventType;
import blob.events.Listener;
import blob.exceptions.DeviceException;
import blob.moduleinfo.ModuleDescriptor;
import blob.modules.Module;
import blob.observable.ChangeListener;
import blob.observable.Property;
import blob.properties.Properties;
import blob.superrack2.ConnectionListener;
import blob.superrack2.MixingStation;

import java.io.File;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.List;

public final class SuperRackController implements Module, Listener, ConnectionListener, ChangeListener {
	public final SuperRackSettings settings = new SuperRackSettings();
	public final Property<Boolean> activeState = Properties.create(false);
	public final Property<Boolean> readyState = Properties.create(false);
	MixingStation station;
	private final AppContext context;
	private SnapListener snapListener;
	public NetworkInterface primaryInterface;

	public SuperRackController(AppContext context, NetworkInterface primaryInterface) {
		this.context = context;
		this.primaryInterface = primaryInterface;
	}

	/**
	 * Storing the flag first means the chosen mode is kept in settings even while no station is
	 * running.
	 */
	public final void setChSel(boolean enabled) {
		settings.chSel = enabled;
		final Property chProp = context.mixer.mixerState;
		// Always removing first ensures the listener is registered at most once and is fully
		// removed when the mode is off.
		chProp.removeListener(this);
		if (enabled) {
			chProp.addListener(this);
		}
	}

	/**
	 * The old listener is detached before a new one is made. With snap off or no current channel,
	 * no new listener is created.
	 */
	public final void setSnap(boolean enabled) {
		settings.snap = enabled;
		if (snapListener != null) {
			snapListener.detach();
		}
		final Channel ch = context.model.channel;
		if (enabled && ch != null) {
			snapListener = new SnapListener(ch);
		}
	}

	public final void attach() {
		final EventBus events = context.events;
		events.register(this);
		events.registerModule(this);
	}

	/**
	 * The station exists before the interface check, so a failed start still leaves a non-null station
	 * for stop to close.
	 */
	public final void start() throws DeviceException, IOException {
		// Stopping first tears down any previous station and its listeners, so start can be called
		// repeatedly.
		stop();
		station = new MixingStation(this);
		if (primaryInterface == null) {
			throw new DeviceException("No primary network interface!");
		}
		station.start(primaryInterface);
		// The stored options are applied only after the station has started, because their listeners
		// call into the station.
		setChSel(settings.chSel);
		setSnap(settings.snap);
		readyState.set(true, this);
	}

	/**
	 * This also works when start never ran: the station is null and there is nothing to detach.
	 */
	public final void stop() {
		// readyState drops before teardown, so observers stop treating the station as usable
		// before it goes away.
		readyState.set(false, this);
		context.mixer.mixerState.removeListener(this);
		if (snapListener != null) {
			snapListener.detach();
		}
		if (station != null) {
			station.client.stop();
		}
		station = null;
	}

	public final void destroy() {
		stop();
		final EventBus events = context.events;
		events.unregister(this);
	}

	@Override
	public final void onEvent(Event event, Object source) {
		final EventType type = event.getType();
		// Only connect and reconnect events start the station; all other events are ignored.
		if (type != EventType.FIRST_CONNECT && type != EventType.RE_CONNECTED) {
			return;
		}
		if (settings.enabled) {
			try {
				start();
			} catch (IOException | DeviceException e) {
				// a failed start leaves the module stopped
				stop();
			}
		}
	}

	@Override
	public final int getPriority() {
		return 5;
	}

	@Override
	public final boolean isEnabled() {
		return true;
	}

	@Override
	public final void save(File file) throws IOException {
		final ConfigWriter writer = new ConfigWriter();
		try {
			final Config config = ConfigReader.serialize(settings, false);
			writer.write(config, file);
		} catch (ConfigException e) {
			throw new IOException(e);
		}
	}

	@Override
	public final void load(File file) throws IOException {
		if (file.length() == 0) {
			clearAll();
		} else {
			final ConfigWriter writer = new ConfigWriter();
			final Config sr = writer.read(file);
			try {
				// The links are cleared before applying, so loading replaces the list instead of
				// adding to it.
				settings.links.clear();
				ConfigUtil.apply(settings, sr, false);
			} catch (ConfigException e) {
				throw new IOException(e);
			}
		}
	}

	@Override
	public final String[] getConfigFileNames() {
		return new String[] { "sr.json" };
	}

	@Override
	public final void clearAll() {
		// Only the enabled flag and the links are reset; chSel and snap keep their values.
		settings.enabled = false;
		settings.links.clear();
	}

	@Override
	public final ModuleDescriptor getDescriptor() {
		final ModuleDescriptor md = new ModuleDescriptor(5, "SuperRack");
		md.persistent = true;
		return md;
	}

	private void applyLinkOffset(Object boundTarget) {
		if (station == null) {
			return;
		}
		// Goes through the links in order and uses the first one whose reference equals the bound
		// address.
		final Address address = Address.of((BoundValue) boundTarget);
		final List<SuperRackSettings.Link> links = settings.links;
		for (final SuperRackSettings.Link link : links) {
			if (!link.reference.equals(address)) {
				continue;
			}
			// A routeIndex of 0 or below means there is no rack to show. Positive values are
			// 1-based, so routeIndex 3 shows rack 2.
			if (link.routeIndex <= 0) {
				return;
			} else {
				station.showRack(link.routeIndex - 1);
			}
			break;
		}
	}

	@Override
	public final void onConnected() {
		activeState.set(true, this);
	}

	@Override
	public final void onDisconnected() {
		activeState.set(false, this);
	}

	@Override
	public final void dataChanged(Object target, Object source) {
		applyLinkOffset(target);
	}

	/**
	 * Follows the channel's state property, and on each state change rebinds to that state's
	 * recall and highlight indices. Recall changes call recallSnapshot, and highlight changes
	 * reach dataChanged.
	 */
	final class SnapListener implements ChangeListener {
		private Property<Integer> indexProp;
		private Property<Integer> highlightProp;
		private final ChangeListener<Integer> recallListener;
		private final ChangeListener<Integer> stateListener;
		private final Channel channel;

		public SnapListener(Channel ch) {
			this.channel = ch;

			// Reads station at call time, so it must be non-null whenever a recall index changes.
			recallListener = (index, source) -> station.recallSnapshot(index);

			// rebinds to the snapshot properties of the channel's current state
			stateListener = (value, source) -> {
				// Detaches from the previous state's properties first, so an old state can no
				// longer drive the station.
				if (indexProp != null) {
					indexProp.removeListener(recallListener);
				}
				if (highlightProp != null) {
					// Inside the lambda, this is the enclosing SnapListener, the same object that
					// is registered on the highlight property below.
					highlightProp.removeListener(this);
				}
				final ChannelState state = ch.getState();
				indexProp = state.recallIndex();
				indexProp.addListener(recallListener);
				highlightProp = state.highlightIndex();
				highlightProp.addListener(this);
			};

			final Property sProp = ch.stateProperty();
			if (sProp != null) {
				sProp.addListener(stateListener);
			}
			// A direct call binds to the current state at once, even when the channel has no state
			// property to listen to.
			stateListener.dataChanged(0, this);
		}

		/**
		 * Removes all three registrations that the constructor and the state listener made, so a
		 * detached listener no longer drives the station.
		 */
		public final void detach() {
			final Property sProp = channel.stateProperty();
			if (sProp != null) {
				sProp.removeListener(stateListener);
			}
			if (indexProp != null) {
				indexProp.removeListener(recallListener);
			}
			if (highlightProp != null) {
				highlightProp.removeListener(this);
			}
		}

		private void highlight(Integer index) {
			station.highlightSnapshot(index);
		}

		@Override
		public final void dataChanged(Object value, Object source) {
			highlight((Integer) value);
		}
	}
}
