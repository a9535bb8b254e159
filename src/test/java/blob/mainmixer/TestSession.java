/*
 * Builds the main mixer session on the simulated console. Construction creates the bus, app
 * context, RF manager and SuperRack controller. open then creates a licence manager over the given
 * directory and refreshes it, and registers the RF manager and SuperRack as bus modules. It then
 * creates and attaches the presenter with the same directory as its data folder. Finally it gives
 * the presenter a Device and opens track 0's processor. The device is set before open, and an
 * empty directory leaves the licence non-pro.
 */
package blob.mainmixer;

import blob.core.AppContext;
import blob.device.Device;
import blob.device.DeviceHardwareIdProvider;
import blob.events.EventBus;
import blob.keys.BundledKeySource;
import blob.license.License;
import blob.licensing.FileLicenseManager;
import blob.mv.SdDevice;
import blob.rf.RfDeviceManager;
import blob.superrack.SuperRackController;
import blob.track.TrackInfo;

import java.nio.file.Path;

/** The session as the start makes it, on the simulated console, without a pro licence. */
public final class TestSession {
	public final EventBus bus = new EventBus();
	public final AppContext app = new AppContext(bus);
	public final RfDeviceManager rf = new RfDeviceManager();
	public final SuperRackController sr = new SuperRackController(app, null);
	public FileLicenseManager licenses;
	public MainMixerPresenter p;
	public Device device;

	public TestSession open(Path dir) throws Exception {
		licenses = new FileLicenseManager(dir.toString(), new BundledKeySource(), new DeviceHardwareIdProvider(), "app1", bus);
		// A fresh directory holds no licences, so the device licence built below is not pro.
		licenses.refresh();
		bus.registerModule(rf);
		bus.registerModule(sr);
		final MixerPresenterFactory factory = new MixerPresenterFactory();
		// The presenter's data folder is the same directory the licences use.
		factory.dataFolder = dir.toFile();
		p = factory.createPresenter();
		p.attach(app);
		device = new Device(new License(licenses, null), p);
		p.setDevice(device);
		// Track 0 of model 0 with an empty TrackInfo.
		p.open(new SdDevice().createTracks(0)[0].createProcessor(), new TrackInfo());
		return this;
	}
}
