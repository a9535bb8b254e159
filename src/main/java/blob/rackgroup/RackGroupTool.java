/*
 * Builds the group tool's source of groups from the processor's layout, with one item per channel
 * whose group has the tool's type. A selection of an item creates its assignment properties when
 * first asked and keeps them from then on, one per value passed that first time, each starting at
 * 0.
 */
package blob.rackgroup;

import blob.binding.BoundValue;
import blob.channel.ChannelGroup;
import blob.group.model.GroupItem;
import blob.group.model.GroupSelection;
import blob.group.model.GroupSource;
import blob.observable.Property;
import blob.processing.BaseProcessor;
import blob.properties.Properties;
import blob.shell.Shell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The group tool: its groups are the session processor's channels of the group type; each group
 * holds one assignment per value of the list, 0 while unassigned.
 */
public final class RackGroupTool extends RackGroupBase {
	public static final int ID = 84;

	public RackGroupTool(Shell shell) {
		super(shell, ID);
	}

	@Override
	protected String groupName() {
		return "Group";
	}

	@Override
	protected GroupSource createGroup() {
		return new ChannelGroupSource(processor, groupType);
	}

	static final class ChannelGroupSource implements GroupSource {
		private final List<GroupItem> items = new ArrayList<>();
		/**
		 * Keyed by item index; once created an array is reused, so a later call with a list of
		 * another size still gets the first array.
		 */
		private final Map<Integer, Property[]> assignments = new HashMap<>();

		ChannelGroupSource(BaseProcessor<?> processor, int type) {
			// Items follow the layout's group order, then channel order within each group, so list
			// index i is channel i only when every earlier channel has this type.
			for (final ChannelGroup g : processor.layout.getChannelGroups())
				if (g.type == type)
					for (int a = 0; a < g.count; a++)
						items.add(new Item(processor.labels[g.base + a], type));
		}

		@Override
		public List<GroupItem> items() {
			return items;
		}

		@Override
		public GroupSelection selection(int index) {
			return new GroupSelection() {
				@Override
				public Property[] bindings(List<BoundValue> values) {
					// Two selections for the same index share one array; a first call with 3
					// values creates 3 properties, each holding 0.
					return assignments.computeIfAbsent(index, i -> {
						final Property[] p = new Property[values.size()];
						for (int k = 0; k < p.length; k++)
							p[k] = Properties.create(0);
						return p;
					});
				}

				@Override
				public GroupItem item() {
					// An index outside the items list throws.
					return items.get(index);
				}
			};
		}
	}

	static final class Item implements GroupItem {
		private final BoundValue value;
		private final int kind;

		Item(BoundValue value, int kind) {
			this.value = value;
			this.kind = kind;
		}

		@Override
		public Property<String> name() {
			return value.label;
		}

		@Override
		public BoundValue boundValue() {
			return value;
		}

		@Override
		public int channel() {
			// sizeTables sets this index to the group's base plus the channel's offset.
			return value.index;
		}

		@Override
		public int kind() {
			return kind;
		}
	}
}
