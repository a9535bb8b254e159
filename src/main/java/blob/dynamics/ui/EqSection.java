/*
 * A knob section over an EqChain with frequency, gain and Q knobs, in that order.
 */
package blob.dynamics.ui;

import blob.graph.EqChain;
import blob.paramkeys.ParamKeys;
import blob.sections.KnobSection;
import blob.view.ViewContext;

public final class EqSection extends KnobSection<EqChain> {
	public EqSection(ViewContext context) {
		super(context, ParamKeys.FREQUENCY, ParamKeys.Gain.GAIN, ParamKeys.Q);
	}
}
