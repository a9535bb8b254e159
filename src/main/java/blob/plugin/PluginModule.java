package blob.plugin;

import blob.core.AppContext;
import blob.factory.ChainFactory;

/**
 * A plugin: its device and the chain factory it creates for the app context once registered.
 */
public abstract class PluginModule {
	public final Device device;
	public ChainFactory factory;

	protected PluginModule(Device device) {
		this.device = device;
	}

	public abstract ChainFactory createFactory(AppContext context);

	/** Creates each plugin's factory and adds the plugin to the context. */
	public static void register(AppContext context, PluginModule... plugins) {
		for (final PluginModule plugin : plugins) {
			plugin.factory = plugin.createFactory(context);
			context.plugins.add(plugin);
		}
	}

	public abstract static class Device {
		public final String name;

		protected Device(String name) {
			this.name = name;
		}
	}
}
