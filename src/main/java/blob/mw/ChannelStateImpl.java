package blob.mw;

import blob.binding.BoundValue;
import blob.channel.ChannelState;
import blob.observable.Property;

/**
 * The state of one channel value with its recall and highlight indexes.
 */
public final class ChannelStateImpl implements ChannelState {
	public final BoundValue value;
	private final Property<Integer> recall = new Property<>(0);
	private final Property<Integer> highlight = new Property<>(-1);

	public ChannelStateImpl(BoundValue value) {
		this.value = value;
	}

	@Override
	public Property<Integer> recallIndex() {
		return recall;
	}

	@Override
	public Property<Integer> highlightIndex() {
		return highlight;
	}
}
