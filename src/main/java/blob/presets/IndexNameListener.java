/*
 * Rebuilds a text name whenever a watched value changes. The name is the prefix of the Choice
 * whose id equals the group index, followed by the channel index, and it is written with the
 * incoming source.
 */
package blob.presets;

import blob.choice.Choice;
import blob.observable.ChangeListener;
import blob.observable.Property;

public final class IndexNameListener implements ChangeListener {

	private final Property<String> nameTarget;
	private final Property<Integer> groupIndex;
	private final Property<Integer> channelIndex;
	private final Choice<String>[] prefixes;
	
	public IndexNameListener(final Property<Integer> channelIndex, final Property<Integer> groupIndex, final Property<String> nameTarget, final Choice<String>[] prefixes) {
		this.channelIndex = channelIndex;
		this.groupIndex = groupIndex;
		this.nameTarget = nameTarget;
		this.prefixes = prefixes;
	}
	
	@Override
	public void dataChanged(final Object channelValue, final Object source) {
		final Integer channel = (Integer) channelValue;
		writeValue(source);
	}
	
	private void writeValue(final Object source) {
		// Changes with a null source are ignored, and NameIndexListener passes a null source on
		// every set it makes.
		if (source == null)
			return;
		
		// An empty prefix writes an empty name. Otherwise, for example, prefix "ch." with channel
		// index 5 gives "ch.5".
		if (currentPrefix().isEmpty())
			nameTarget.set("", source);
		else {
			final String name = currentPrefix() + channelIndex.getValue();
			nameTarget.set(name, source);
		}
	}
	
	private String currentPrefix() {
		final int group = groupIndex.getValue();
		for (final Choice<String> prefix : prefixes)
			if (prefix.id == group)
				return prefix.getValue();
		// Used when no Choice has the current group id.
		return "i.";
	}
}
