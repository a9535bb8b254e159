/*
 * Owns every RF device, routes each one to the protocol matching its settings type, and keeps one
 * flat observable list of all device channels. addDevice opens a session, attaches it, and
 * installs a ChannelListener so that later additions, removals and replacements in the device's
 * own list are mirrored into the flat list. ActiveTracker watches the flat list and sets active
 * when any enabled channel sits at its minimum gain. Configuration is read from and written to
 * "rf.json", with devices under "d" and calibration under "c". Where both locks are taken, the
 * device's channel list is always locked before the flat list.
 */
package blob.rf;

import blob.collections.ObservableList;
import blob.config.Config;
import blob.config.ConfigArray;
import blob.config.ConfigException;
import blob.config.ConfigWriter;
import blob.moduleinfo.ModuleDescriptor;
import blob.modules.Module;
import blob.observable.ChangeListener;
import blob.observable.CollectionListener;
import blob.observable.Observable;
import blob.observable.Property;
import blob.properties.Properties;
import blob.protocol.Device;
import blob.protocol.Protocol;
import blob.protocol.Session;
import blob.sennheiser.SennheiserLegacyProtocol;
import blob.sennheiser.SennheiserProtocol;
import blob.shure.ShureLegacyProtocol;
import blob.shure.ShureNetProtocol;
import blob.shure.ShureRfProtocol;

import java.io.File;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.List;

public final class RfDeviceManager implements Module {
	public final Property<Boolean> active;
	public final ObservableList<RfDevice> devices;
	public final ObservableList<DeviceChannel> channels;
	public final DeviceSettings calibration;
	private int nextId;
	/**
	 * Sessions created in addDevice; releaseDevices closes them, ignoring close errors, and then
	 * empties the list.
	 */
	private final List<Device> cleanups;
	public final DeviceModel[] models;

	public RfDeviceManager() {
		active = Properties.create(false);
		devices = new ObservableList<RfDevice>();
		channels = new ObservableList<DeviceChannel>();
		calibration = new DeviceSettings();
		cleanups = new ArrayList<Device>();
		// The protocol order matters, because findModel, findProtocol and addDevice take the first
		// protocol whose type matches.
		models = new DeviceModel[] {
			new DeviceModel(0, "Shure", "shure",
					new Protocol[] { new ShureRfProtocol(),
							new ShureLegacyProtocol(),
							new ShureNetProtocol() }),
			new DeviceModel(1, "Sennheiser", "sennheiser",
					new Protocol[] { new SennheiserProtocol(),
							new SennheiserLegacyProtocol() }) };
		// The tracker registers itself on channels in its own constructor, so no reference to it
		// is stored here.
		new ActiveTracker(active, channels);
	}

	@Override
	public final int getPriority() {
		return 4;
	}

	@Override
	public final boolean isEnabled() {
		return !devices.isEmpty();
	}

	public final void applyInterface(NetworkInterface iface) {
		for (final DeviceModel model : models) {
			for (final Protocol protocol : model.protocols) {
				protocol.setInterface(iface);
			}
		}
	}

	/**
	 * Shuts down every protocol first and then closes every tracked session, so the cleanup runs
	 * even if a session close fails.
	 */
	public final void releaseDevices() {
		for (final DeviceModel model : models) {
			for (final Protocol protocol : model.protocols) {
				protocol.shutdown();
			}
		}
		for (final Device dev : cleanups) {
			try {
				dev.close();
			} catch (IOException e) {
				// ignore
			}
		}
		cleanups.clear();
	}

	/**
	 * Clears the flat channel list before the device list and restarts id numbering at 0.
	 */
	public final void reset() {
		releaseDevices();
		synchronized (channels) {
			channels.clear();
		}
		synchronized (devices) {
			devices.clear();
		}
		nextId = 0;
	}

	public final void removeDevice(RfDevice dev) {
		try {
			if (dev.device != null)
				dev.device.close();
		} catch (IOException e) {
			// ignore
		}
		// Same lock order as addDevice, the device's list before the flat list, so the two methods
		// cannot lock in opposite orders.
		synchronized (dev.channels) {
			synchronized (channels) {
				for (final DeviceChannel ch : dev.channels) {
					channels.remove(ch);
				}
			}
		}
		synchronized (devices) {
			devices.remove(dev);
		}
	}

	/**
	 * The type is matched against protocol types, not against DeviceModel.id. Returns null when
	 * nothing matches.
	 */
	public final DeviceModel findModel(int type) {
		for (final DeviceModel model : models) {
			for (final Protocol protocol : model.protocols) {
				if (protocol.getType() == type) {
					return model;
				}
			}
		}
		return null;
	}

	public final Protocol findProtocol(int type) {
		for (final DeviceModel model : models) {
			for (final Protocol protocol : model.protocols) {
				if (protocol.getType() == type) {
					return protocol;
				}
			}
		}
		return null;
	}

	public final void addDevice(RfDevice dev) {
		// Ids come from a counter that only reset sets back to 0, so ids are unique between
		// resets.
		dev.id = nextId++;
		for (final DeviceModel model : models) {
			for (final Protocol protocol : model.protocols) {
				if (protocol.getType() == dev.settings.type) {
					final Session session = protocol.createSession(dev);
					dev.attach(session);
					cleanups.add(session);
					// The break only ends the search among this model's protocols; the outer loop
					// goes on to the next model.
					break;
				}
			}
		}
		// A type of -1 matches no protocol here, so the device gets a null device and is still
		// added.
		if (dev.settings.type == -1) {
			dev.attach(new Device.NullDeviceSettings());
		}
		synchronized (devices) {
			devices.add(dev);
		}
		final ObservableList<DeviceChannel> devChannels = dev.channels;
		synchronized (devChannels) {
			synchronized (channels) {
				// From now on the listener mirrors the device's own list changes into the flat
				// list; the loop below copies the channels that already exist.
				devChannels.addListener(new ChannelListener(channels));
				for (final DeviceChannel ch : devChannels) {
					// The contains check keeps a channel from being listed twice when it was
					// already mirrored.
					if (!channels.contains(ch)) {
						channels.add(ch);
					}
				}
			}
		}
	}

	public final Config toConfig() {
		final Config config = new Config();
		final ConfigArray devList = new ConfigArray();
		for (final RfDevice dev : this.devices) {
			try {
				final Config devConfig = dev.toConfig();
				devList.add(devConfig);
			} catch (ConfigException e) {
				// A device whose config fails is printed and left out, so the saved array can hold
				// fewer devices than the manager has.
				e.printStackTrace();
			}
		}
		config.setArray("d", devList);

		final Config calib = calibration.toConfig();
		config.setConfig("c", calib);
		return config;
	}

	@Override
	public final void save(File file) throws IOException {
		final Config config = toConfig();
		final ConfigWriter writer = new ConfigWriter();
		writer.write(config, file);
	}

	@Override
	public final void load(File file) throws IOException {
		// An empty file means no saved state and clears everything.
		if (file.length() == 0) {
			reset();
		} else {
			final ConfigWriter writer = new ConfigWriter();
			final Config config = writer.read(file);
			final Config calibConfig = config.getConfig("c");
			if (calibConfig != null) {
				// Calibration is applied before the devices, and does not go through reset.
				calibration.applyConfig(calibConfig);
			}
			try {
				applyConfig(config);
			} catch (ConfigException e) {
				throw new IOException(e);
			}
		}
	}

	public final void applyConfig(Config config) throws ConfigException {
		// Loading always replaces the current devices; a config without "d" leaves the manager
		// empty.
		reset();
		final ConfigArray list = config.getArray("d");
		if (list == null) {
			return;
		}
		for (final Config devConfig : list.getItems()) {
			final RfDevice dev = new RfDevice();
			dev.applyConfig(devConfig);
			// applyConfig runs before addDevice because addDevice reads settings.type to pick the
			// protocol.
			addDevice(dev);
		}
	}

	public final boolean hasDevice(String serial) {
		for (final RfDevice device : devices) {
			// Calling equals on the argument lets devices without a stored serial number be
			// compared without failing.
			if (serial.equals(device.settings.serialNumber)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final String[] getConfigFileNames() {
		return new String[] { "rf.json" };
	}

	@Override
	public final void clearAll() {
		reset();
	}

	@Override
	public final ModuleDescriptor getDescriptor() {
		final ModuleDescriptor md = new ModuleDescriptor(4, "RF Devices");
		md.persistent = true;
		return md;
	}

	/**
	 * Keeps active true while at least one enabled channel has its gain at or below its minimum,
	 * and re-checks whenever a watched gain, an enabled flag or the list changes.
	 */
	public static final class ActiveTracker implements ChangeListener, CollectionListener {
		private final Property<Boolean> active;
		private final ObservableList<DeviceChannel> channels;

		public ActiveTracker(Property<Boolean> activeProp, ObservableList<DeviceChannel> channelList) {
			active = activeProp;
			channels = channelList;
			channelList.addListener(this);
		}

		@Override
		public final void dataChanged(Object target, Object source) {
			// Scans under the list lock and stops at the first matching channel. For example, with
			// one enabled channel whose gain is 0 and whose minIndex is 0, active becomes true.
			synchronized (channels) {
				for (final DeviceChannel ch : channels) {
					if (ch.enabled.get().booleanValue()
							&& ch.isAtMin()) {
						active.set(true, source);
						return;
					}
				}
			}
			active.set(false, source);
		}

		private boolean evaluate(DeviceChannel ch) {
			// Only online channels get listeners; the method always returns false.
			if (ch.isOnline()) {
				bindChannel(ch);
			}
			return false;
		}

		private void bindChannel(DeviceChannel ch) {
			Property<Integer> gainProp = ch.gain;
			// Removing before adding keeps a channel that is bound twice from notifying the
			// tracker twice per change.
			gainProp.removeListener(this);
			gainProp.addListener(this);
			ch.enabled.removeListener(this);
			ch.enabled.addListener(this);
			dataChanged(null, this);
		}

		@Override
		public final void onRemoved(ObservableList observableList, int position, int count) {
			// Reads the removed range from the list passed in, so the entries at position through
			// position+count-1 must still be readable there.
			for (int i = position; i < position + count; i++) {
				DeviceChannel ch = (DeviceChannel) observableList.get(i);
				ch.gain.removeListener(this);
				ch.enabled.removeListener(this);
			}
		}

		@Override
		public final void onUpdated(Object newValue, Observable source, int position,
				int count) {
			dataChanged(null, this);
		}

		@Override
		public final void onReplaced(Object oldValue, Object newValue, Observable source,
				int position) {
			bindChannel((DeviceChannel) newValue);
		}

		@Override
		public final boolean onAdded(Object newValue, Observable source, int position,
				int count) {
			return evaluate((DeviceChannel) newValue);
		}
	}

	/**
	 * Mirrors one device's channel list into the manager's flat list, taking the flat list's lock
	 * for each change.
	 */
	static final class ChannelListener implements CollectionListener {
		private final ObservableList<DeviceChannel> channels;

		ChannelListener(ObservableList<DeviceChannel> channels) {
			this.channels = channels;
		}

		private boolean addChannel(DeviceChannel ch) {
			synchronized (channels) {
				channels.add(ch);
			}
			return false;
		}

		private void updateChannel(DeviceChannel ch) {
			synchronized (channels) {
				final int index = channels.indexOf(ch);
				// Assumes the replaced channel is already in the flat list; indexOf returns -1
				// when it is not.
				channels.set(index, ch);
			}
		}

		@Override
		public final void onRemoved(ObservableList observableList, int position, int count) {
			synchronized (channels) {
				for (int i = position; i < position + count; i++) {
					final DeviceChannel ch = (DeviceChannel) observableList.get(i);
					channels.remove(ch);
				}
			}
		}

		@Override
		public final void onUpdated(Object newValue, Observable source, int position,
				int count) {
			// ignore
		}

		@Override
		public final void onReplaced(Object oldValue, Object newValue, Observable source,
				int position) {
			updateChannel((DeviceChannel) newValue);
		}

		@Override
		public final boolean onAdded(Object newValue, Observable source, int position,
				int count) {
			return addChannel((DeviceChannel) newValue);
		}
	}
}
