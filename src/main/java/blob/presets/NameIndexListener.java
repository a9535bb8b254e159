/*
 * Splits a text name into a group index and a channel index, using the same kind of Choice prefix
 * array as IndexNameListener but in the opposite direction.
 */
package blob.presets;

import blob.choice.Choice;
import blob.observable.ChangeListener;
import blob.observable.Property;
import blob.text.StringCodec;

/**
 * Listens for changes to a text-index property
 * and sets the corresponding object and group indices
 */
public final class NameIndexListener implements ChangeListener {

	private final Property<Integer> channelIndex;
	private final Property<Integer> groupIndex;
	private final Choice<String>[] prefixes;
	public NameIndexListener(final Property<Integer> channelIndex, final Property<Integer> groupIndex, final Choice<String>[] prefixes) {
		this.channelIndex = channelIndex;
		this.groupIndex = groupIndex;
		this.prefixes = prefixes;
	}

	@Override
	public void dataChanged(final Object value, final Object source) {
		routeChange((String)value, source);
	}
	
	private void routeChange(final String value, final Object source) {
		// Only changes with a null source are handled, and both sets below also pass a null
		// source.
		if (source != null)
			return;
		
		// Choices are tried in array order and the first match wins, so a prefix that begins
		// another prefix must come after it. An empty prefix matches only the empty string, which
		// selects its group and resets the channel to 0.
		for (final Choice<String> prefix : prefixes) {
			if (prefix.getValue().isEmpty()) {
				if (value.equals(prefix.getValue())) {
					groupIndex.set(prefix.id, null);
					channelIndex.set(0, null);
					return;
				}
			} else {
				if (value.startsWith(prefix.getValue())) {
					groupIndex.set(prefix.id, null);
					break;
				}
			}
		}
			
		// This step also runs when no prefix matched, leaving the group unchanged. The whole
		// string, prefix included, goes to parseIndex.
		final int index = StringCodec.parseIndex(value);
		channelIndex.set(index, null);
	}
}
