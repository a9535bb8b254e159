/*
 * Checks what CompressorFactory builds from an integer tag and a channel descriptor. Tag 1 gives
 * an enabled limiter with a -1 ceiling and an always-on compressor, while tag 0 gives the plain
 * defaults. Which gate or comp node comes back depends on the descriptor's id and the index, and
 * unsupported pairs give null.
 */
package blob.all;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import blob.compressor.ui.CompressorSection;
import blob.compressor.ui.GainSection;
import blob.compressor.ui.LevelSection;
import blob.core.AppContext;
import blob.descriptors.ChannelDescriptor;
import blob.events.EventBus;
import blob.stages.CompressorStage;
import blob.stages.LimiterStage;
import blob.view.ViewContext;
import org.junit.jupiter.api.Test;

class CompressorFactoryTest {
	/**
	 * An empty anonymous ViewContext is enough, since the interface declares nothing.
	 */
	private final ViewContext view = new ViewContext() {
	};
	private final CompressorFactory factory = new CompressorFactory(new AppContext(new EventBus()));

	@Test
	void tagOneGivesLimiterWithDefaultsAndAlwaysOnCompressor() {
		final LimiterStage limiter = (LimiterStage) factory.createLimiterStage(view, true, 1);
		assertTrue(limiter.enabled);
		assertEquals(-1f, limiter.ceiling);
		assertTrue(((CompressorStage) factory.createCompressorStage(view, false, 1)).alwaysOn);

		final LimiterStage plain = (LimiterStage) factory.createLimiterStage(view, true, 0);
		assertFalse(plain.enabled);
		assertEquals(0f, plain.ceiling);
		assertFalse(((CompressorStage) factory.createCompressorStage(view, false, 0)).alwaysOn);
	}

	@Test
	void nodesAndSection() {
		final ChannelDescriptor<String> comp = new ChannelDescriptor<>(2, "Comp");
		final ChannelDescriptor<String> other = new ChannelDescriptor<>(1, "In");

		// A descriptor with id 2 gives a LevelSection at index 0 and a ChainNode at 1; id 1 gives
		// no gate node.
		assertTrue(factory.createGateNode(comp, 0).createNode(view) instanceof LevelSection);
		assertTrue(factory.createGateNode(comp, 1).createNode(view) instanceof ChainNode);
		assertNull(factory.createGateNode(other, 0));
		// The comp node is the other way round: id 1 at index 0 gives a GainSection, and index 1
		// gives nothing.
		assertTrue(factory.createCompNode(other, 0).createNode(view) instanceof GainSection);
		assertNull(factory.createCompNode(other, 1));
		assertTrue(factory.createSection(view) instanceof CompressorSection);
		assertNull(factory.getEditor());
	}
}
