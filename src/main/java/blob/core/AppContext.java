package blob.core;

import blob.binding.BoundValue;
import blob.channel.Channel;
import blob.events.EventBus;
import blob.observable.Property;
import blob.plugin.PluginModule;

import java.util.ArrayList;
import java.util.List;

/**
 * What the app's parts share: the mixer's selection, the current model and the event bus.
 */
public final class AppContext {
	public final Mixer mixer = new Mixer();
	public final Model model = new Model();
	public final EventBus events;
	/** The registered plugins, each with its chain factory. */
	public final List<PluginModule> plugins = new ArrayList<>();

	public AppContext(EventBus events) {
		this.events = events;
	}

	public static final class Mixer {
		/** The selected channel's bound value. */
		public final Property<BoundValue> mixerState = new Property<>();
	}

	public static final class Model {
		/** The current channel, null when none. */
		public Channel channel;
	}
}
