package blob.meters;

import blob.binding.BoundValue;
import blob.observable.Property;
import blob.paramkeys.ParamKeys;
import blob.sections.widgets.LevelMeter;
import blob.view.ViewContext;

/** Shows a chain's output level for the channel it belongs to. */
public final class OutputMeter extends LevelMeter {
	public BoundValue channel;

	public OutputMeter(ViewContext context) {
		super(context, ParamKeys.OUTPUT);
	}

	public void bind(Property<Float> output, BoundValue channel) {
		setLevel(output);
		this.channel = channel;
	}
}
