/*
 * Knob section for a channel chain with five controls, given to the base in this order: threshold,
 * range, attack, hold, release.
 */
package blob.gate;

import blob.descriptors.ChannelDescriptor;
import blob.graph.ChannelChain;
import blob.paramkeys.ParamKeys;
import blob.sections.KnobSection;
import blob.view.ViewContext;

public final class GateSection extends KnobSection<ChannelChain> {
	public GateSection(ViewContext context, ChannelDescriptor<String> dsc) {
		super(context, ParamKeys.THRESHOLD, ParamKeys.RANGE, ParamKeys.ATTACK, ParamKeys.HOLD, ParamKeys.RELEASE);
	}
}
