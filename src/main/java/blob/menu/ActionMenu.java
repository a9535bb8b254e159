package blob.menu;

import java.util.ArrayList;
import java.util.List;

/**
 * A tool's menu: each entry's id is handed to the tool's onAction when chosen.
 */
public final class ActionMenu {
	public final List<Entry> entries = new ArrayList<>();

	public void add(int id, String label, String icon, int flags) {
		entries.add(new Entry(id, label, icon, flags));
	}

	public static final class Entry {
		public final int id;
		public final String label;
		public final String icon;
		public final int flags;

		Entry(int id, String label, String icon, int flags) {
			this.id = id;
			this.label = label;
			this.icon = icon;
			this.flags = flags;
		}
	}
}
