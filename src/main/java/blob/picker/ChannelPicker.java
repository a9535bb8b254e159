/*
 * Holds a picker view that shows either a bound value, taking its index and label, or a channel
 * given by title, index and kind.
 */
package blob.picker;

import blob.binding.BoundValue;
import blob.processing.BaseProcessor;
import blob.view.LayoutChild;
import blob.view.ViewContext;

import java.util.function.IntConsumer;

public final class ChannelPicker {
	private ChannelPicker() {
	}

	/** Shows a value, or a channel by name and kind. */
	public static final class Picker extends LayoutChild {
		public String title = "";
		public BoundValue value;
		/**
		 * channel is -1 until something is shown.
		 */
		public int channel = -1, kind;

		public Picker(ViewContext context, IntConsumer onPick, BaseProcessor<?> processor) {
			super(context);
		}

		public void showValue(BoundValue value, BaseProcessor<?> processor) {
			this.value = value;
			// kind is left as it was, so it still holds the last kind that showChannel set.
			this.channel = value.index;
			this.title = value.label.get();
		}

		public void showChannel(String title, int channel, int kind, BaseProcessor<?> processor) {
			// A null value marks that a plain channel is shown rather than a bound value.
			this.value = null;
			this.title = title;
			this.channel = channel;
			this.kind = kind;
		}
	}
}
