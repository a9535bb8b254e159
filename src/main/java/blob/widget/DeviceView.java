package blob.widget;

import blob.bi.Clock;
import blob.format.TextValue;
import blob.observable.Property;
import blob.state.ModelListener;
import blob.ui.ClickListener;
import blob.update.ValueUpdater;
import blob.view.LayoutChild;
import blob.view.ViewContext;

/**
 * Shows one device slot: a value on its scale and a text, or a fixed value with a label.
 */
public class DeviceView extends LayoutChild {
	public ClickListener handler;
	public ValueUpdater updater;
	public Clock clock;
	public String text;
	public Property<Float> value;
	public TextValue label;

	public DeviceView(ViewContext context) {
		super(context);
	}

	public void setHandler(ClickListener handler) {
		this.handler = handler;
	}

	/**
	 * Shows the clock and text, again on each change the listener hears.
	 */
	public void bind(ModelListener listener, Clock clock, String text) {
		showClock(clock);
		showText(text);
		listener.onChange = () -> showClock(clock);
	}

	public void showClock(Clock clock) {
		this.clock = clock;
	}

	public void showText(String text) {
		this.text = text;
	}

	public void showValue(Property<Float> value, TextValue label) {
		this.value = value;
		this.label = label;
	}

	@Override
	public void clear() {
		clock = null;
		text = null;
		value = null;
		label = null;
	}

	@Override
	public boolean hasContent() {
		return clock != null || text != null || value != null;
	}
}
