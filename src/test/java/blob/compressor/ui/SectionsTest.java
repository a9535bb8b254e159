/*
 * Builds compressor UI sections against a ChannelChain whose parameters are plain properties,
 * using a processor from the first track of an SdDevice. It checks that update and process bind
 * knobs, meters and labels to the same parameter objects as the current chain. It also checks that
 * the gain knob follows the auto-gain flag and that rebinding detaches the previous chain.
 */
package blob.compressor.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import blob.binding.BoundValue;
import blob.descriptors.ChannelDescriptor;
import blob.graph.ChannelChain;
import blob.mv.SdDevice;
import blob.observable.Property;
import blob.paramkeys.ParamKeys;
import blob.paramviews.ParamKnob;
import blob.processing.BaseProcessor;
import blob.sections.widgets.SectionMeter;
import blob.view.ViewContext;
import org.junit.jupiter.api.Test;

class SectionsTest {
	private final ViewContext view = new ViewContext() {
	};
	/**
	 * A real processor supplies the channel labels the sections read.
	 */
	private final BaseProcessor<?> console = new SdDevice().createTracks(0)[0].createProcessor();

	/**
	 * Each key the sections look up gets a float property at 0; only AUTO_GAIN is a Boolean, taken
	 * from the argument.
	 */
	private static ChannelChain chain(boolean autoGain) {
		final ChannelChain chain = new ChannelChain();
		for (String key : new String[] { ParamKeys.THRESHOLD, ParamKeys.RATIO, ParamKeys.ATTACK, ParamKeys.RELEASE,
				ParamKeys.LEVEL, ParamKeys.REDUCTION, ParamKeys.OUTPUT, ParamKeys.Gain.GAIN })
			chain.params.put(key, new Property<>(0f));
		chain.params.put(ParamKeys.Gain.AUTO_GAIN, new Property<>(autoGain));
		return chain;
	}

	@Test
	void compressorSectionBindsKnobsAndLevelToChannel() {
		final CompressorSection section = new CompressorSection(view);
		final BoundValue channel = console.labels[0];
		final ChannelChain chain = chain(false);
		// The chain is attached as the channel's model before update, which the knob checks below
		// depend on.
		channel.model = chain;
		section.update(channel, console);

		assertSame(chain.getParam(ParamKeys.THRESHOLD), section.thresholdKnob.param);
		assertSame(chain.getParam(ParamKeys.RATIO), section.ratioKnob.param);
		assertSame(channel.level, section.levelIndicator.level);
		assertEquals(channel.label.get(), section.footer.text);
	}

	@Test
	void gainSectionKnobFollowsAutoGain() {
		final GainSection section = new GainSection(view, new ChannelDescriptor<>(2, "Comp"));
		// Child 2 is taken as the auto-gain control, so the order of the children matters to this
		// test.
		final GainSection.AutoGainControl control = (GainSection.AutoGainControl) section.children.get(2);
		final ChannelChain chain = chain(true);
		section.update(chain, console.labels[0], console);

		// With auto gain on, the manual knob is disabled; clearing the flag enables it again
		// through the binding.
		assertFalse(control.gainKnob.enabled);
		assertSame(chain.getGainParam(), control.gainKnob.param);
		chain.<Boolean>getParam(ParamKeys.Gain.AUTO_GAIN).set(false, null);
		assertTrue(control.gainKnob.enabled);

		// Bound to another chain, the first no longer reaches the knob.
		section.update(chain(false), console.labels[0], console);
		chain.<Boolean>getParam(ParamKeys.Gain.AUTO_GAIN).set(true, null);
		// The old chain's change is ignored, and the knob stays enabled from the new chain's false
		// flag.
		assertTrue(control.gainKnob.enabled);

		// Without the param the switch is disabled and the knob left as it was.
		final ChannelChain none = chain(false);
		none.params.remove(ParamKeys.Gain.AUTO_GAIN);
		section.update(none, console.labels[0], console);
		// Without the param the switch is disabled and the knob is left as it was.
		assertFalse(control.autoGainSwitch.enabled);
	}

	@Test
	void levelSectionRebindsOnProcessAndLaysOutAColumn() {
		final LevelSection section = new LevelSection(view);
		final SectionMeter meter = (SectionMeter) section.children.get(0);
		final LevelSection.LevelControls controls = (LevelSection.LevelControls) section.children.get(1);
		final ChannelChain first = chain(false), second = chain(false);
		// Processing twice rebinds to the second chain, so the meter and knobs must hold second's
		// params, not first's.
		section.process(first, null, console);
		section.process(second, null, console);

		assertSame(second.getParam(ParamKeys.REDUCTION), meter.level);
		assertSame(second.getParam(ParamKeys.ATTACK), ((ParamKnob) controls.children.get(0)).param);
		assertSame(second.getParam(ParamKeys.RELEASE), ((ParamKnob) controls.children.get(1)).param);
		section.layout(10f, 20f, 300f, 400f);
		// The meter comes first at the section's top edge of 20, and the controls sit below it.
		assertEquals(20f, meter.y);
		assertTrue(controls.y >= meter.y + meter.height);
	}
}
