/*
 * A knob bound to the RATIO parameter when the binding's model is a ChannelChain, and bound to
 * null otherwise.
 */
package blob.controls;

import blob.binding.BoundValue;
import blob.graph.ChannelChain;
import blob.paramkeys.ParamKeys;
import blob.paramviews.ParamKnob;
import blob.view.ViewContext;

/** The ratio of the channel's chain. */
public final class RatioControl extends ParamKnob {
	public RatioControl(ViewContext context) {
		super(context);
	}

	public void bind(BoundValue binding) {
		bindParam(binding.model instanceof ChannelChain chain ? chain.getParam(ParamKeys.RATIO) : null);
	}
}
