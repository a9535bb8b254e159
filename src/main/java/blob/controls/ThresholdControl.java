/*
 * A knob bound to the THRESHOLD parameter of a ChannelChain model, or to null otherwise.
 */
package blob.controls;

import blob.binding.BoundValue;
import blob.graph.ChannelChain;
import blob.paramkeys.ParamKeys;
import blob.paramviews.ParamKnob;
import blob.processing.BaseProcessor;
import blob.view.ViewContext;

/** The threshold of the channel's chain, on the processor's threshold scale. */
public final class ThresholdControl extends ParamKnob {
	public ThresholdControl(ViewContext context) {
		super(context);
	}

	public void bind(BoundValue binding, BaseProcessor<?> processor) {
		bindParam(binding.model instanceof ChannelChain chain ? chain.getParam(ParamKeys.THRESHOLD) : null);
		// Each bind replaces the scale with a fresh one from the processor's params, so the
		// processor must not be null.
		scale = processor.params.createThreshold();
	}
}
