package blob.naming;

import blob.channel.ChannelGroup;
import blob.ye.Database;

/**
 * Display names of channels: the group type's word and the one-based number in the group.
 */
public final class ChannelNames {
	private ChannelNames() {
	}

	public static String nameOf(ChannelGroup group, int offset) {
		final String word;
		switch (group.type) {
			case 0: word = "Ch "; break;
			case 4: word = "Aux "; break;
			case 5: word = "Main "; break;
			case 8: word = "Mtx "; break;
			default: word = "Grp ";
		}
		return word + (offset + 1);
	}

	/**
	 * The flat index of a name, with or without the trailing "."; -1 for a name no channel has.
	 */
	public static int indexOf(String name, Database layout) {
		final String n = name.endsWith(".") ? name.substring(0, name.length() - 1) : name;
		for (final ChannelGroup g : layout.getChannelGroups())
			for (int a = 0; a < g.count; a++)
				if (nameOf(g, a).equals(n))
					return g.base + a;
		return -1;
	}
}
