package blob.navigation;

import blob.config.Config;
import blob.config.ConfigArray;
import blob.rf.DeviceChannel;
import blob.rf.RfDevice;
import blob.session.SessionPresenter;

/**
 * Page 80: the RF devices, and the channels whose battery is low.
 */
public final class RfDevicesPage extends NavigationPage {
	private final SessionPresenter presenter;

	public RfDevicesPage(SessionPresenter presenter) {
		index = 80;
		this.presenter = presenter;
	}

	@Override
	public void saveState(Config config) {
		ConfigArray devices = new ConfigArray();
		for (RfDevice device : presenter.rfDevices.devices)
			devices.add(device.settings.serialNumber);
		config.setArray("devices", devices);
		ConfigArray low = new ConfigArray();
		for (DeviceChannel ch : presenter.rfDevices.channels)
			if (ch.enabled.get() && ch.isAtMin())
				low.add(ch.owner.settings.serialNumber + " " + ch.label.get());
		config.setArray("lowBattery", low);
	}
}
