package blob.sections.widgets;

import blob.paramkeys.ParamKeys;
import blob.view.ViewContext;

/** Shows the gain the chain applies. */
public final class GainMeter extends LevelMeter {
	public GainMeter(ViewContext context) {
		super(context, ParamKeys.Gain.GAIN);
	}
}
