/*
 * Checks that PluginModule.register adds one plugin entry per plugin to the context, in argument
 * order. Each entry carries its device name ("Compressor", then "Dynamics") and a factory of the
 * matching type.
 */
package blob.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import blob.all.CompressorFactory;
import blob.compressor.CompressorPlugin;
import blob.core.AppContext;
import blob.dynamics.DynamicsPlugin;
import blob.dynamics.chain.DynamicsFactory;
import blob.events.EventBus;
import org.junit.jupiter.api.Test;

class PluginModuleTest {
	@Test
	void registerGivesEachPluginItsFactoryForTheContext() {
		final AppContext context = new AppContext(new EventBus());
		// The order given here is the order of context.plugins checked below.
		PluginModule.register(context, new CompressorPlugin(), new DynamicsPlugin());

		assertEquals(2, context.plugins.size());
		assertEquals("Compressor", context.plugins.get(0).device.name);
		assertTrue(context.plugins.get(0).factory instanceof CompressorFactory);
		assertEquals("Dynamics", context.plugins.get(1).device.name);
		assertTrue(context.plugins.get(1).factory instanceof DynamicsFactory);
	}
}
