/*
 * Tests the DynamicsProcessor made from SdDevice and QuantumDevice tracks. It checks the model id
 * lists and the channel layout sizes for model 2, labels, the simulated flag and parameter ranges.
 * It also checks how a config block resizes the layout and moves the start to the first entry
 * flagged 2. Empty or broken blocks change nothing, and a null config is still marked handled.
 */
package blob.mv;

import blob.abb.ProcessEvent;
import blob.config.Config;
import blob.ex.DeviceBase;
import blob.mt.DynamicsProcessor;
import blob.mx.ChannelLayout;
import org.junit.jupiter.api.Test;

import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

class DsdDeviceTest {
	/**
	 * Track 0 of the given model; the cast assumes the processor is a DynamicsProcessor.
	 */
	private static DynamicsProcessor processor(DeviceBase device, int model) {
		return (DynamicsProcessor) device.createTracks(model)[0].createProcessor();
	}

	/**
	 * The block holds four sizes under a to d and the int array fc with one flag per entry.
	 */
	private static ProcessEvent block(int a, int b, int c, int d, int... flagsC) {
		final Config config = new Config();
		config.putInt("a", a);
		config.putInt("b", b);
		config.putInt("c", c);
		config.putInt("d", d);
		config.putInts("fc", flagsC);
		return new ProcessEvent(config);
	}

	@Test
	void sd7TrackRunsASimulatedProcessorSizedForTheModel() {
		final SdDevice device = new SdDevice();
		assertEquals("0 1 2 3 4 5 6 7", device.getModels().stream().map(m -> "" + m.id).collect(Collectors.joining(" ")));
		assertEquals("20 21 22 23 24 25", new QuantumDevice().getModels().stream().map(m -> "" + m.id).collect(Collectors.joining(" ")));
		final DynamicsProcessor p = processor(device, 2);
		final ChannelLayout layout = (ChannelLayout) p.layout;
		// Model 2's sizes are 253, 128, 1 and 24; main starts at 253, right after dimA, and
		// 253+128+1+24 gives the 406 labels.
		assertEquals(253, layout.dimA.size);
		assertEquals(128, layout.dimB.size);
		assertEquals(1, layout.dimC.size);
		assertEquals(24, layout.dimD.size);
		assertEquals(253, layout.main.base);
		assertEquals(406, p.labels.length);
		assertEquals("Ch 1", p.labels[0].label.get());
		assertEquals("Main 1", p.labels[253].label.get());
		assertTrue(p.isSimulated());
		assertSame(device, p.getDefinition());
		assertTrue(p.params.params.containsKey("tb"));
		assertTrue(p.params.params.containsKey("thr"));
		assertFalse(p.params.params.containsKey("p1"));
		// linear ranges map linearly both ways
		assertEquals(20f, p.params.params.get("out").apply(0.5f));
		assertEquals(0.5f, p.params.params.get("out").inverse(20f));
		assertEquals(0f, p.params.params.get("pan").apply(0.5f));
		// an unlisted model keeps the default sizes
		final DynamicsProcessor q = processor(new QuantumDevice(), 99);
		// Model 99 is not listed, so dimC keeps its default size of 40.
		assertEquals(40, ((ChannelLayout) q.layout).dimC.size);
		// a larger block rebuilds the channel tables
		q.process(block(253, 128, 1, 24, 2));
		assertEquals(253, q.getTable().index);
		assertEquals("Main 1", q.labels[253].label.get());
		assertSame(q.labels[253], q.labelsOf(q.layout.main).get(0));
	}

	@Test
	void processingABlockMovesTheStartToItsFirstEntryFlaggedTwo() {
		final DynamicsProcessor p = processor(new SdDevice(), 2);
		final ChannelLayout layout = (ChannelLayout) p.layout;
		// Flags 0, 3, 2: the entry at index 2 is the first flagged 2, and the start becomes 12,
		// here 10 + 2.
		p.process(block(10, 4, 3, 2, 0, 3, 2));
		assertEquals(10, layout.dimA.size);
		assertEquals(12, layout.startIndex);
		assertEquals(12, p.getTable().index);
		assertTrue(layout.isFlagged(5, 2));
		assertFalse(layout.isFlagged(5, 0));
		// no entry flagged 2: the start stays
		p.process(block(10, 4, 3, 2, 0, 3, 3));
		assertEquals(12, layout.startIndex);
	}

	@Test
	void anEmptyOrBrokenBlockChangesNothing() {
		final DynamicsProcessor p = processor(new SdDevice(), 2);
		final ChannelLayout layout = (ChannelLayout) p.layout;
		// c=0 is an empty block; the broken one gets a non-int "x" appended to fc. Neither changes
		// dimA (still 253) or the start (still 0).
		p.process(block(10, 4, 0, 2));
		final ProcessEvent broken = block(10, 4, 3, 2, 2);
		broken.getConfig().getArray("fc").add("x");
		p.process(broken);
		assertEquals(253, layout.dimA.size);
		assertEquals(0, layout.startIndex);
		final ProcessEvent none = new ProcessEvent(null);
		p.process(none);
		assertTrue(none.isHandled());
	}

	@Test
	void flagsOfAFreshLayout() {
		final ChannelLayout layout = (ChannelLayout) processor(new SdDevice(), 2).layout;
		// On a fresh layout, entry 4 is flagged 64 but not 63 or 128, and entry 5 is flagged 0
		// while entries 0 and 1 are not.
		assertTrue(layout.isFlagged(4, 64));
		assertFalse(layout.isFlagged(4, 63));
		assertTrue(layout.isFlagged(5, 0));
		assertFalse(layout.isFlagged(0, 0));
		assertFalse(layout.isFlagged(1, 0));
		assertFalse(layout.isFlagged(4, 128));
	}
}
