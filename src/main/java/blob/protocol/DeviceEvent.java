package blob.protocol;

/**
 * A change of a device's connection.
 */
public final class DeviceEvent {
	public final ConnectionState state;

	public DeviceEvent(ConnectionState state) {
		this.state = state;
	}
}
