/*
 * A plugin device that passes the name Dynamics to its base.
 */
package blob.dynamicsdevice;

import blob.plugin.PluginModule;

public final class DynamicsDevice extends PluginModule.Device {
	public DynamicsDevice() {
		super("Dynamics");
	}
}
