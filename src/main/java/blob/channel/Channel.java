package blob.channel;

import blob.observable.Property;

/**
 * A mixer channel: its current state and the index of that state.
 */
public interface Channel {
	ChannelState getState();

	Property<Integer> stateProperty();
}
