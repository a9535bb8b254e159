/*
 * Plugin module that pairs a DynamicsDevice with a DynamicsFactory, building a new factory for
 * each AppContext given to createFactory.
 */
package blob.dynamics;

import blob.core.AppContext;
import blob.dynamics.chain.DynamicsFactory;
import blob.dynamicsdevice.DynamicsDevice;
import blob.factory.ChainFactory;
import blob.plugin.PluginModule;

/**
 * Dynamics processors (compressor, gate, de-esser) module.
 */
public final class DynamicsPlugin extends PluginModule {

	public DynamicsPlugin() {
		super(new DynamicsDevice());
	}

	@Override
	public final ChainFactory createFactory(AppContext context) {
		return new DynamicsFactory(context);
	}

}
