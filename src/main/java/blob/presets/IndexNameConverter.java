/*
 * Converts a channel between its integer index and its text name for a mapped property, looking up
 * groups and names through the given Database.
 */
package blob.presets;

import blob.channel.ChannelGroup;
import blob.convert.ConverterSource;
import blob.ye.Database;
import blob.mapping.MappedProperty;
import blob.naming.ChannelNames;
import blob.observable.Property;
import blob.setup.ValueTypes;
import blob.bi.Clock;

public final class IndexNameConverter extends MappedProperty {

	private final ConverterSource converter;
	private final Database channels;
	
	public IndexNameConverter(final Property target, final Database channels, final ValueTypes.Type converter) {
		super(target);
		this.channels = channels;
		this.converter = converter;
	}

	@Override
	public Clock getValueType() {
		return converter.getConverter();
	}

	@Override
	public Object toIndex(final Object in) {
		return nameToIndex((String)in);
	}

	@Override
	public Object toName(final Object in) {
		return indexToName((Integer)in);
	}
	
	/**
	 * A negative index maps to the empty string. Otherwise the name comes from the index's offset
	 * within its group: index 10 in a group with base 8 gives nameOf(group, 2) followed by a dot.
	 */
	private String indexToName(final Integer in) {
		if (in < 0)
			return "";
		
		final ChannelGroup ch = channels.groupOf(in);
		return ChannelNames.nameOf(ch, in - ch.base) + ".";
	}
	
	private Integer nameToIndex(final String in) {
		return ChannelNames.indexOf(in, channels);
	}
}
