/*
 * A knob section over a ChannelChain showing threshold, ratio, attack, release and gain, passed to
 * KnobSection in that order.
 */
package blob.dynamics.ui;

import blob.descriptors.ChannelDescriptor;
import blob.graph.ChannelChain;
import blob.paramkeys.ParamKeys;
import blob.sections.KnobSection;
import blob.view.ViewContext;

public final class CompSection extends KnobSection<ChannelChain> {
	public CompSection(ViewContext context, ChannelDescriptor<String> dsc) {
		super(context, ParamKeys.THRESHOLD, ParamKeys.RATIO, ParamKeys.ATTACK, ParamKeys.RELEASE, ParamKeys.Gain.GAIN);
	}
}
