/*
 * Represents one configured RF device: its persisted settings, an observable list of its channels,
 * and the protocol Device it is attached to. attach subscribes to the Device's connection state,
 * and on any state other than CONNECTED every channel is driven to -100 dB and disabled.
 * applyConfig and toConfig round-trip the settings and each channel's group and source indices
 * under the key "ch". Every change to the channel list happens inside a lock on that list, which
 * matches the locking RfDeviceManager uses when it mirrors these channels.
 */
package blob.rf;

import blob.annotations.ConfigField;
import blob.collections.ObservableList;
import blob.config.Config;
import blob.config.ConfigArray;
import blob.config.ConfigException;
import blob.config.ConfigUtil;
import blob.delegates.Lazy;
import blob.ar.Host;
import blob.ar.NetworkUtil;
import blob.observable.ChangeListener;
import blob.observable.Property;
import blob.observation.Observables;
import blob.properties.Properties;
import blob.protocol.ConnectionState;
import blob.protocol.Device;
import blob.protocol.DeviceEvent;
import blob.settings.ConfigBase;

public final class RfDevice implements ChangeListener {
	public int id;
	public final RfDeviceSettings settings;
	public final Property<String> displayName;
	public final Property<String> modelName;
	public final ObservableList<DeviceChannel> channels;
	public Device device;

	public RfDevice() {
		settings = new RfDeviceSettings();
		displayName = Properties.createPlain("");
		channels = new ObservableList<DeviceChannel>();
		// Each device starts with exactly one channel, so a device without a "ch" entry in its
		// config still has one channel.
		final DeviceChannel initialChannel = new DeviceChannel(this);
		synchronized (channels) {
			channels.add(initialChannel);
		}
		// modelName keeps no value of its own: reads and writes go straight to settings.model, so
		// it is always saved with the settings.
		modelName = new Lazy<String>(() -> settings.model,
				f ->
				settings.model = f);
	}

	public final void attach(Device device) {
		this.device = device;
		device.connectionState().addListener(this);
	}

	public final void setChannelCount(int count) {
		synchronized (channels) {
			// Grows by appending new channels and shrinks by dropping channels from the end. For
			// example, with 3 channels and count 1, diff is -2 and the loop removes the last two
			// channels.
			final int diff = count - channels.size();
			if (diff > 0) {
				for (int i = 0; i < diff; i++) {
					final DeviceChannel ch = new DeviceChannel(this);
					channels.add(ch);
				}
			}
			if (diff < 0) {
				for (int i = diff; i < 0; i++) {
					channels.remove(channels.size() - 1);
				}
			}
		}
	}

	public final void applyConfig(Config dConfig) throws ConfigException {
		ConfigUtil.apply(settings, dConfig, false);
		final ConfigArray chArray = dConfig.getArray("ch");
		// The existing channels are replaced only when "ch" is present and non-empty; otherwise
		// the current list, such as the initial single channel, is kept.
		if (chArray != null && chArray.count() != 0) {
			synchronized (channels) {
				channels.clear();
				for (final Config chConfig : chArray.getItems()) {
					final DeviceChannel ch = new DeviceChannel(this);
					ch.bounds.groupIndex().set(chConfig.getInt("sgi", 0), this);
					ch.bounds.sourceIndex().set(chConfig.getInt("si", 0), this);
					channels.add(ch);
				}
			}
		}
	}

	public final Config toConfig() throws ConfigException {
		final Config dConfig = settings.toConfig();
		final ConfigArray chArray = new ConfigArray();
		dConfig.setArray("ch", chArray);
		synchronized (channels) {
			for (final DeviceChannel ch : channels) {
				final Config chConfig = new Config();
				chConfig.setInt("sgi", ch.bounds.groupIndex().get());
				chConfig.setInt("si", ch.bounds.sourceIndex().get());
				chArray.add(chConfig);
			}
		}
		return dConfig;
	}

	private void onConnectionChanged(DeviceEvent event) {
		// Pushing -100 to both the averagers and the filters pulls the displayed readings down
		// while the device is unreachable.
		if (event.state != ConnectionState.CONNECTED) {
			synchronized (channels) {
				for (final DeviceChannel ch : channels) {
					ch.pushNoise(-100);
					ch.pushLevel(-100);
					Observables.set(ch.enabled, false, null);
				}
			}
		}
	}

	@Override
	public final void dataChanged(Object value, Object source) {
		// Registered only on the connection-state property in attach, so the value is expected to
		// be a DeviceEvent.
		onConnectionChanged((DeviceEvent) value);
	}

	public static final class RfDeviceSettings extends ConfigBase {
		@ConfigField(key = "s")
		public String serialNumber;
		@ConfigField(key = "h")
		public String host;
		@ConfigField(key = "t")
		public int type;
		@ConfigField(key = "m")
		public String model;

		public RfDeviceSettings() {
			model = "";
		}

		public final void setHost(Host host) {
			this.host = formatHost(host);
		}

		private static String formatHost(Host host) {
			final int port = host.port;
			String addString = NetworkUtil.addressToString(host.address);
			// A port of 0 or less is left out. For example, port 0 gives just the address, and
			// port 53 appends ":53".
			if (port > 0) {
				addString = addString + ':' + port;
			}
			return addString;
		}

		@Override
		public final int getKind() {
			return 0;
		}
	}
}
