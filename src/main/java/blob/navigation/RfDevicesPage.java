/*
 * Open adds this page as listener on the device and channel lists and on each channel's enabled
 * and gain properties; close removes all of them. Every heard change calls stack.pageChanged, and
 * a list add or replace first registers again on all channels, so newly listed channels are heard.
 * saveState writes each device's serial number and, for enabled channels at their minimum, the
 * owner's serial and the label.
 */
package blob.navigation;

import blob.collections.ObservableList;
import blob.config.Config;
import blob.config.ConfigArray;
import blob.observable.ChangeListener;
import blob.observable.CollectionListener;
import blob.observable.Observable;
import blob.rf.DeviceChannel;
import blob.rf.RfDevice;
import blob.session.SessionPresenter;
import blob.stack.PageStack;

/**
 * Page 80: the RF devices, and the channels whose battery is low. While it is open, the stack
 * hears when the lists or a channel's enabled state or gain change.
 */
public final class RfDevicesPage extends NavigationPage implements ChangeListener<Object>, CollectionListener {
	private final SessionPresenter presenter;
	private final PageStack stack;

	public RfDevicesPage(SessionPresenter presenter, PageStack stack) {
		index = 80;
		this.presenter = presenter;
		this.stack = stack;
	}

	@Override
	public void open() {
		presenter.rfDevices.devices.addListener(this);
		presenter.rfDevices.channels.addListener(this);
		listen(true);
	}

	@Override
	public void close() {
		presenter.rfDevices.devices.removeListener(this);
		presenter.rfDevices.channels.removeListener(this);
		listen(false);
	}

	/** Listens to each listed channel once, or to none. */
	private void listen(boolean on) {
		// Removing before adding keeps one registration per channel, so running this again after a
		// list change does not add duplicate listeners.
		for (DeviceChannel ch : presenter.rfDevices.channels) {
			ch.enabled.removeListener(this);
			ch.gain.removeListener(this);
			if (on) {
				ch.enabled.addListener(this);
				ch.gain.addListener(this);
			}
		}
	}

	@Override
	public void dataChanged(Object value, Object source) {
		stack.pageChanged(this);
	}

	@Override
	public boolean onAdded(Object newValue, Observable source, int position, int count) {
		// Handled like a replace, so added channels get listeners too.
		onReplaced(null, newValue, source, position);
		return false;
	}

	@Override
	public void onRemoved(ObservableList list, int position, int count) {
	}

	/** A replaced channel may bring a new gain. */
	@Override
	public void onReplaced(Object oldValue, Object newValue, Observable source, int position) {
		listen(true);
		stack.pageChanged(this);
	}

	@Override
	public void onUpdated(Object newValue, Observable source, int position, int count) {
		stack.pageChanged(this);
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
