/*
 * A plugin device that passes the name Compressor to its base.
 */
package blob.compressordevice;

import blob.plugin.PluginModule;

public final class CompressorDevice extends PluginModule.Device {
	public CompressorDevice() {
		super("Compressor");
	}
}
