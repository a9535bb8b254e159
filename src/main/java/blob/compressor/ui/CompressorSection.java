/*
 * Channel panel showing a threshold knob, a ratio knob and the inherited level indicator. Each
 * update rebinds both knobs and pushes binding.level into the indicator. It then lays the children
 * out again, but only once the panel already has a positive width.
 */
package blob.compressor.ui;

import blob.binding.BoundValue;
import blob.controls.RatioControl;
import blob.controls.ThresholdControl;
import blob.view.LayoutChild;
import blob.panels.ChannelPanel;
import blob.processing.BaseProcessor;
import blob.scene.SceneRoot;
import blob.view.ViewContext;

public final class CompressorSection extends ChannelPanel {
	protected final ThresholdControl thresholdKnob = new ThresholdControl(context);
	protected final RatioControl ratioKnob = new RatioControl(context);

	public CompressorSection(ViewContext context) {
		super(context);

		addView(levelIndicator);
		addView(thresholdKnob);
		addView(ratioKnob);
	}

	@Override
	public final void initLayout(SceneRoot root) {

	}

	@Override
	public final void update(BoundValue binding, BaseProcessor<?> processor) {
		super.update(binding, processor);

		// The threshold knob is bound with the processor as well, while the ratio knob is bound
		// from the binding alone.
		thresholdKnob.bind(binding, processor);
		ratioKnob.bind(binding);

		levelIndicator.setLevel(binding.level);

		// lay out again once the section has a width
		if (width > 0f)
			layoutChildren();
	}

	@Override
	public final LayoutChild[] getChildren() {
		return new LayoutChild[] { thresholdKnob, ratioKnob, levelIndicator, footer };
	}

}
