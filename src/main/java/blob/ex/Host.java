package blob.ex;

/**
 * What a device's tracks hang on: the device they belong to.
 */
public final class Host {
	public final DeviceBase device;

	Host(DeviceBase device) {
		this.device = device;
	}
}
