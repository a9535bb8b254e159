/*
 * Stores a selected index and a frequency property, and converts them to and from a Config under
 * the keys "s" and "f".
 */
package blob.rf;

import blob.config.Config;
import blob.observable.Property;
import blob.properties.Properties;

public final class DeviceSettings {
	public int selectedIndex;
	public Property<Integer> frequencyProp;

	public DeviceSettings() {
		frequencyProp = Properties.create(0);
	}

	public final Config toConfig() {
		final Config config = new Config();
		config.setInt("s", selectedIndex);
		config.setInt("f", frequencyProp.get().intValue());
		return config;
	}

	public final void applyConfig(Config config) {
		selectedIndex = config.getInt("s", 0);
		// When "f" is absent, the frequency keeps its current value, while a missing "s" resets
		// selectedIndex to 0.
		frequencyProp.set(config.getInt("f", frequencyProp.get().intValue()), this);
	}
}
