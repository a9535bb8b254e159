/*
 * Plugin module that pairs a CompressorDevice with a CompressorFactory, creating a new factory for
 * each AppContext passed to createFactory.
 */
package blob.compressor;

import blob.all.CompressorFactory;
import blob.compressordevice.CompressorDevice;
import blob.core.AppContext;
import blob.factory.ChainFactory;
import blob.plugin.PluginModule;

public final class CompressorPlugin extends PluginModule {
	public CompressorPlugin() {
		super(new CompressorDevice());
	}

	@Override
	public final ChainFactory createFactory(AppContext context) {
		return new CompressorFactory(context);
	}

}
