/*
 * Starts and stops the headless app around one shared event bus and context. start() prepares the
 * data folder and licences, registers plugins, and builds the mixer presenter with its network
 * settings. It then links SuperRack on the chosen interface, loads module files through restart(),
 * opens the presenter on a track and starts the web server. stop() saves each module's files
 * before shutting down the SuperRack link, the server and the presenter.
 */
package blob.app;

import blob.ar.NetworkInterfaceInfo;
import blob.ar.NetworkUtil;
import blob.compressor.CompressorPlugin;
import blob.core.AppContext;
import blob.device.Device;
import blob.device.DeviceHardwareIdProvider;
import blob.dynamics.DynamicsPlugin;
import blob.events.EventBus;
import blob.events.EventType;
import blob.keys.BundledKeySource;
import blob.license.License;
import blob.licensing.FileLicenseManager;
import blob.mainmixer.MainMixerPresenter;
import blob.mainmixer.MixerPresenterFactory;
import blob.modules.Module;
import blob.mv.SdDevice;
import blob.plugin.PluginModule;
import blob.rf.RfDeviceManager;
import blob.runtime.CoreService;
import blob.runtime.Engine;
import blob.superrack.SuperRackController;
import blob.track.TrackInfo;
import blob.web.WebServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;

/**
 * The start: runs the program headless on a data folder, serving its API on a port.
 * Arguments: data folder (default "data"), port (default 8080), bind address (default 127.0.0.1).
 * The SuperRack link uses the interface named in the data folder's network.json ("nic"), else the
 * first one that is up and not loopback.
 */
public final class Main implements Engine {
	public static final String APP_TYPE = "remote";

	public final EventBus events = new EventBus();
	public final AppContext context = new AppContext(events);
	public final File data;
	public FileLicenseManager licenses;
	public MainMixerPresenter presenter;
	public final WebServer server = new WebServer();

	public Main(File data) {
		this.data = data;
	}

	public static void main(String[] args) throws Exception {
		final Main main = new Main(new File(args.length > 0 ? args[0] : "data"));
		final int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
		main.start(new InetSocketAddress(args.length > 2 ? args[2] : "127.0.0.1", port));
		// The hook is added only after start() returns, so an exception while starting leaves main
		// without registering stop().
		Runtime.getRuntime().addShutdownHook(new Thread(main::stop));
		// Joining the current thread never returns, which keeps main alive while other threads
		// work; exit comes through the shutdown hook.
		Thread.currentThread().join();
	}

	public void start(InetSocketAddress address) throws Exception {
		// mkdirs does nothing when the folder already exists; it makes sure the folder is there
		// for the licence manager and for module saves.
		data.mkdirs();
		licenses = new FileLicenseManager(data.getPath(), new BundledKeySource(), new DeviceHardwareIdProvider(), APP_TYPE, events);
		licenses.refresh();
		System.out.println("Licences: status " + licenses.getStatus().code + ", " + licenses.getActiveLicenses().size() + " active, "
				+ licenses.getInvalidLicenses().size() + " invalid");
		PluginModule.register(context, new CompressorPlugin(), new DynamicsPlugin());

		final MixerPresenterFactory factory = new MixerPresenterFactory();
		factory.dataFolder = data;
		presenter = factory.createPresenter();
		presenter.networkSettings.file = new File(data, "network.json");
		presenter.networkSettings.load();
		// listInterfaces(true) already drops interfaces that are down, so the first non-loopback
		// one left becomes the default.
		for (final NetworkInterfaceInfo info : NetworkUtil.listInterfaces(true))
			if (!info.networkInterface.isLoopback()) {
				presenter.networkSettings.defaultInterface = info.name;
				break;
			}
		// A saved interface name wins over the default; when both are null, SuperRack gets a null
		// interface.
		final String nic = presenter.networkSettings.interfaceName == null ? presenter.networkSettings.defaultInterface
				: presenter.networkSettings.interfaceName;
		events.registerModule(new RfDeviceManager());
		// NetworkInterface.getByName returns null when no interface has that name.
		new SuperRackController(context, nic == null ? null : NetworkInterface.getByName(nic)).attach();
		// Module files load only after every module here, RfDeviceManager included, is registered,
		// so each module can find its own files.
		restart();
		CoreService.instance = new CoreService(this);
		presenter.attach(context);
		presenter.setDevice(new Device(new License(licenses, null), presenter));
		presenter.open(new SdDevice().createTracks(0)[0].createProcessor(), new TrackInfo());
		// FIRST_CONNECT is sent only once the presenter has its device and an open processor.
		events.dispatch(EventType.FIRST_CONNECT, null, presenter);

		// The dispatcher gets its controller before the server starts, so no request is handled
		// without one.
		server.dispatcher.setController(presenter.remote);
		server.start(address);
		System.out.println("Serving http://" + address.getHostString() + ":" + address.getPort() + "/");
	}

	/**
	 * Loads the modules from their files in the data folder; a restored backup comes in this way.
	 */
	@Override
	public void restart() throws IOException {
		// A module may name several files; missing ones are skipped, and an IOException ends the
		// loop and propagates to the caller.
		for (final Module module : events.getModules())
			for (final String name : module.getConfigFileNames()) {
				final File file = new File(data, name);
				if (file.exists())
					module.load(file);
			}
	}

	/**
	 * Saves the modules to their files and stops the SuperRack link, the server and the session.
	 */
	public void stop() {
		for (final Module module : events.getModules())
			for (final String name : module.getConfigFileNames()) {
				// A failed save is printed and the loop goes on, so one bad file blocks neither
				// the other saves nor the shutdown.
				try {
					module.save(new File(data, name));
				} catch (IOException x) {
					System.err.println("Could not save " + name + ": " + x.getMessage());
				}
			}
		presenter.superRack.destroy();
		server.stop();
		presenter.destroy();
	}
}
