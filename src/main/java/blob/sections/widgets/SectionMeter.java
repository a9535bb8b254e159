package blob.sections.widgets;

import blob.paramkeys.ParamKeys;
import blob.view.ViewContext;

/** Shows the gain reduction of the chain's dynamics section. */
public final class SectionMeter extends LevelMeter {
	public SectionMeter(ViewContext context) {
		super(context, ParamKeys.REDUCTION);
	}
}
