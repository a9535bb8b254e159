package blob.protocol;

import blob.observable.Property;
import blob.properties.Properties;

import java.io.IOException;

/**
 * A live link to an RF receiver: its connection state and a way to close it.
 */
public interface Device {
	Property<DeviceEvent> connectionState();

	void close() throws IOException;

	/**
	 * The device of a type with no protocol: it never connects and has nothing to close.
	 */
	final class NullDeviceSettings implements Device {
		private final Property<DeviceEvent> state = Properties.create(null);

		@Override
		public Property<DeviceEvent> connectionState() {
			return state;
		}

		@Override
		public void close() {
		}
	}
}
