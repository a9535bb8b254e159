/*
 * Parameter section for the compressor's gain stage, holding an input level meter, a gain meter,
 * an auto-gain control and an output meter. Every update first lets ParamSection update, then
 * binds each child to the chain. The output meter is bound to the chain's output together with the
 * binding. The auto-gain control listens to the chain's auto-gain property and keeps its gain knob
 * disabled while that flag is true.
 */
package blob.compressor.ui;

import blob.binding.BoundValue;
import blob.descriptors.ChannelDescriptor;
import blob.abz.LayoutElement;
import blob.graph.ChannelChain;
import blob.meters.OutputMeter;
import blob.observable.ChangeListener;
import blob.observable.Property;
import blob.paramkeys.ParamKeys;
import blob.paramviews.ParamKnob;
import blob.processing.BaseProcessor;
import blob.sections.widgets.ControlGroup;
import blob.sections.widgets.GainMeter;
import blob.sections.widgets.LevelMeter;
import blob.sections.widgets.ParamSection;
import blob.switches.LabeledSwitch;
import blob.view.ViewContext;

public final class GainSection extends ParamSection {
	private final LevelMeter levelMeter = new LevelMeter(context);
	private final GainMeter gainMeter = new GainMeter(context);
	private final AutoGainControl autoGain = new AutoGainControl(context);
	private final OutputMeter outputMeter = new OutputMeter(context);

	public GainSection(ViewContext context, ChannelDescriptor<String> dsc) {
		super(context, dsc);

		addView(levelMeter);
		addView(gainMeter);
		addView(autoGain);
		addView(outputMeter);
	}

	@Override
	public final void update(ChannelChain graph, BoundValue binding, BaseProcessor<?> processor) {
		super.update(graph, binding, processor);

		levelMeter.bind(graph);
		gainMeter.bind(graph);
		autoGain.bind(graph);
		outputMeter.bind(graph.getOutput(), binding);
	}

	@Override
	public final LayoutElement[] getChildren() {
		return new LayoutElement[] { levelMeter, gainMeter, autoGain, outputMeter };
	}

	/**
	 * Pairs the chain's gain knob with an auto-gain switch and listens to the auto-gain property,
	 * so it must be unbound to drop that listener.
	 */
	static final class AutoGainControl extends ControlGroup implements ChangeListener {
		protected final ParamKnob gainKnob = new ParamKnob(context);
		protected final LabeledSwitch autoGainSwitch = new LabeledSwitch(context, "Auto Gain");
		private Property<Boolean> autoGainParam;

		protected AutoGainControl(ViewContext context) {
			super(context);

			addView(gainKnob);
			addView(autoGainSwitch);
		}

		public final void bind(ChannelChain graph) {
			autoGainParam = graph.getParam(ParamKeys.Gain.AUTO_GAIN);

			autoGainSwitch.bindProperty(autoGainParam);

			gainKnob.bindParam(graph.getGainParam());

			// A chain without the auto-gain parameter registers no listener and leaves the knob's
			// enabled state untouched. Otherwise the knob is set right away from the current
			// value; for example, true disables it.
			if (autoGainParam != null) {
				autoGainParam.addListener(this);

				updateGainKnob(autoGainParam.getValue());
			}
		}

		@Override
		public final void unbind() {
			super.unbind();

			if (autoGainParam != null)
				autoGainParam.removeListener(this);
		}

		// the gain knob is only editable while auto gain is off
		private void updateGainKnob(Boolean autoGainOn) {
			gainKnob.setEnabled(!autoGainOn);
		}

		@Override
		public final void dataChanged(Object value, Object source) {
			updateGainKnob((Boolean) value);
		}
	}

}
