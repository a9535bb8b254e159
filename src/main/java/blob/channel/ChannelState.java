package blob.channel;

import blob.observable.Property;

/**
 * One state of a channel with its snapshot recall and highlight indexes.
 */
public interface ChannelState {
	Property<Integer> recallIndex();

	Property<Integer> highlightIndex();
}
