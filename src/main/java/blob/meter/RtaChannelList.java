/*
 * Lets the user pick one channel from the channel groups that come before the first group of type
 * 8, storing the choice in a string property added to the host's node. The names and the options
 * are built from the same group list in the same order, so the name at position i matches the
 * option with id i.
 */
package blob.meter;

import blob.channel.ChannelGroup;
import blob.processing.BaseProcessor;
import blob.host.Host;
import blob.item.Item;
import blob.module.Module;
import blob.naming.ChannelNames;
import blob.patch.Option;
import blob.patch.OptionGroup;
import blob.observable.Property;
import blob.select.Selection;

import java.util.ArrayList;
import java.util.List;

public final class RtaChannelList extends Module {

	/**
	 * Read by getEnabledChannels, so it must be assigned before the constructor builds either
	 * list.
	 */
	private final BaseProcessor<?> host;

	public RtaChannelList(Host host) {
		super(host, 100);
		this.host = host;
		
		final Selection titleIndex;
		{
			Property title = host.properties.createString("rta", "", new Item[0]);
			host.getNode().add(title);
				
			final List<String> list = new ArrayList<>();
			for (final ChannelGroup ch : getEnabledChannels())
				
				for (int a=0 ; a<ch.count ; a++)
					list.add(ChannelNames.nameOf(ch, a) + ".");
			
			titleIndex = new Selection(title, list.toArray(new String[0]), Option.fromGroup(buildChannelList(host)));
		}

		add(titleIndex);
	}
	
	private OptionGroup buildChannelList(final Host host) {
		final OptionGroup group = new OptionGroup<>("", 0);
		
		int no=0;
		for (final ChannelGroup ch : getEnabledChannels())

			for (int a=0 ; a<ch.count ; a++) {
				// Ids run on across groups. For example, groups of 2 and 3 channels give ids 0 to
				// 4, each labelled from host.labels at the group base plus the offset.
				group.items.add(Option.of(no++, host.labels[ch.base +a]));
			}
		
		return group;
	}
	
	// channel groups before the first group of type 8
	private List<ChannelGroup> getEnabledChannels() {
		final List<ChannelGroup> enabled = new ArrayList<>();
		for (final ChannelGroup ch : host.layout.getChannelGroups()) {
			if (ch.type == 8)
				break;
			enabled.add(ch);
		}
		return enabled;
	}
}
