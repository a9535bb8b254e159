/*
 * Holds one console session's state and runs the steps that open it. attach must run before open
 * or select, because both read the context it stores. open calls prepareProcessor, request and
 * connectProcessor in that order, so an override of a later step can rely on the earlier ones.
 * destroy empties the child list and the meter presenters but leaves the processor, links and
 * remote controller in place.
 */
package blob.session;

import blob.archive.WorkspaceProvider;
import blob.async.Scheduler;
import blob.component.Component;
import blob.config.Config;
import blob.control.ControlPanel;
import blob.core.AppContext;
import blob.error.SessionException;
import blob.host.HostView;
import blob.layouts.LayoutSpec;
import blob.meter.MeterPresenter;
import blob.mixer.MixerBinding;
import blob.modules.Module;
import blob.network.Endpoint;
import blob.observable.Property;
import blob.observable.SimpleProperty;
import blob.processing.BaseProcessor;
import blob.remote.RemoteController;
import blob.request.ParamRequest;
import blob.rf.RfDeviceManager;
import blob.settings.NetworkSettings;
import blob.superrack.SuperRackController;
import blob.track.TrackInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A session on one console: it prepares, requests and connects the console's processor, holds the
 * session's controls, layout and child presenters, and its remote controller.
 */
public abstract class SessionPresenter {
	private final Endpoint endpoint;
	public final Scheduler scheduler;
	public final WorkspaceProvider workspace;
	protected final Config settings = new Config();
	public final NetworkSettings networkSettings = new NetworkSettings();
	/**
	 * Set by prepareProcessor during open; select reads its values, so it needs an opened session.
	 */
	public BaseProcessor<?> processor;
	/**
	 * In this class, prepareProcessor points it at the same processor as the processor field.
	 */
	public BaseProcessor<?> rackProcessor;
	public AppContext context;
	/**
	 * Null until attach finds a module of this type on the event bus; if several match, the last
	 * one listed wins.
	 */
	public RfDeviceManager rfDevices;
	public SuperRackController superRack;
	/**
	 * connectProcessor replaces it on each open, so earlier msLinks and quickGang values are
	 * dropped.
	 */
	public ChannelLinks channelLinks;
	public RemoteController<?> remote;
	public final ControlPanel controls = new ControlPanel();
	public final Overview overview = new Overview();
	public final Environment environment = new Environment();
	public final Preferences preferences = new Preferences();
	public final LayoutConfig layoutConfig = new LayoutConfig();
	public final List<Object> children = new ArrayList<>();

	public SessionPresenter(Endpoint endpoint, Scheduler scheduler, WorkspaceProvider workspace) {
		this.endpoint = endpoint;
		this.scheduler = scheduler;
		this.workspace = workspace;
		// The constructor calls this, so a subclass override runs before that subclass's own field
		// initializers and sees those fields at their defaults.
		createRemote(endpoint);
	}

	/**
	 * Joins the app: its context, and the RF and SuperRack modules registered on its event bus.
	 */
	public void attach(AppContext context) {
		this.context = context;
		for (Module m : context.events.getModules()) {
			// Both types are checked separately, so one module implementing both fills both
			// fields.
			if (m instanceof RfDeviceManager)
				rfDevices = (RfDeviceManager) m;
			if (m instanceof SuperRackController)
				superRack = (SuperRackController) m;
		}
	}

	/**
	 * Opens the session on a processor: its channel becomes the app's current one; prepare, request
	 * its parameters, connect.
	 */
	public void open(BaseProcessor<?> processor, TrackInfo info) throws SessionException {
		// The app's channel is switched before the steps that can throw, so a failing request
		// still leaves it changed.
		context.model.channel = processor.getChannel();
		prepareProcessor(processor, info);
		request(new ParamRequest(), processor, info);
		connectProcessor(processor, info);
	}

	public Endpoint getEndpoint() {
		return endpoint;
	}

	public BaseProcessor<?> getProcessor() {
		return processor;
	}

	public abstract Component createComponent(SessionKey key);

	public abstract void createRemote(Endpoint messageHandler);

	public abstract LayoutSpec getLayout(int index);

	public void prepareProcessor(BaseProcessor<?> source, TrackInfo info) {
		processor = source;
		rackProcessor = source;
	}

	public void request(ParamRequest request, BaseProcessor<?> processor, TrackInfo info) throws SessionException {
		// Uses the processor argument, not the field, although open passes the same one that
		// prepareProcessor just stored.
		processor.onParamRequest(request);
	}

	/**
	 * A connected console has channel links.
	 */
	public void connectProcessor(BaseProcessor<?> state, TrackInfo info) {
		channelLinks = new ChannelLinks();
	}

	/**
	 * Selects the channel with that index: its value becomes the app's selected channel value.
	 */
	public void select(int code) {
		// The presenter is passed as the change's source when the chosen value is set.
		context.mixer.mixerState.set(processor.values.get(code), this);
	}

	public void destroy() {
		children.clear();
		layoutConfig.presenters.clear();
	}

	public static final class ChannelLinks {
		public final Property<Boolean> msLinks = new SimpleProperty<>(false);
		public final Property<Boolean> quickGang = new SimpleProperty<>(false);
	}

	public static final class Overview {
		/**
		 * Starts true; no code here sets it back to true after invalidate.
		 */
		public boolean valid = true;

		public void invalidate() {
			valid = false;
		}
	}

	public static final class Environment {
		public final Display display = new Display();
	}

	public static final class Display {
		public final HostView hostView = new HostView();
	}

	public static final class Preferences {
		public final LayoutPreferences layout = new LayoutPreferences();
	}

	public static final class LayoutPreferences {
		public boolean compact;
	}

	public static final class LayoutConfig {
		public MixerBinding binding;
		public final List<Integer> options = new ArrayList<>();
		public final List<MeterPresenter> presenters = new ArrayList<>();

		public void addPresenter(MeterPresenter presenter) {
			presenters.add(presenter);
		}
	}
}
