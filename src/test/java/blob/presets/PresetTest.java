/*
 * Tests PresetStore, IndexNameConverter and the name/index listeners. A store serializes its
 * groups to text, and applying that text to another store drops groups the text lacks and releases
 * their parameters. It also creates the groups the text names, restores typed values and reports
 * one change per parameter. IndexNameConverter maps a channel index to its name and back.
 * NameIndexListener and IndexNameListener keep a prefixed name like "i.3" in step with group and
 * channel properties.
 */
package blob.presets;

import blob.choice.Choice;
import blob.event.ValueEvent;
import blob.io.IoConfig;
import blob.node.Node;
import blob.node.NodeListener;
import blob.observable.Property;
import blob.setup.PresetGroups;
import blob.setup.ValueTypes;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class PresetTest {
	/**
	 * Holds a store on node, with the group parameters on a separate params node. Each value
	 * change heard on node is recorded. The defaults are inserted in order, so gain, mute and name
	 * are parameters 0, 1 and 2 of each group.
	 */
	private static final class Store {
		final Node node = new Node();
		final Node params = new Node();
		final List<Property<?>> changes = new ArrayList<>();
		final PresetStore store;

		Store(String... prefixes) {
			final Map<String, Object> defaults = new LinkedHashMap<>();
			defaults.put("gain", 0f);
			defaults.put("mute", false);
			defaults.put("name", "");
			final PresetGroups groups = new PresetGroups(params, defaults);
			store = new PresetStore(node, "presets", groups);
			node.addListener(new NodeListener() {
				public void onChanged(Property<?> from) {}
				public <T> void onValueChanged(Property<T> from) { changes.add(from); }
				public void onIndexChanged(Property<?> from, int index) {}
			});
			for (final String p : prefixes)
				store.addGroup(groups.createGroup(p));
		}

		<T> Property<T> param(int group, int index) {
			// An unchecked cast; the caller chooses T to match the default at that index.
			return (Property<T>) store.groups.get(group).parameters.get(index);
		}
	}

	@Test
	void appliedTextReleasesDroppedGroupsAndConvertsValues() {
		final Store saved = new Store("i.1");
		saved.<Float>param(0, 0).set(3.5f, null);
		saved.<Boolean>param(0, 1).set(true, null);
		saved.<String>param(0, 2).set("Vox", null);
		final String text = (String) saved.store.serialize();

		final Store target = new Store("i.1", "i.2");
		// Two groups of three defaults each give six parameter properties.
		assertEquals(6, target.params.properties.size());
		target.changes.clear();
		// The text names only i.1, so i.2 is dropped and its three parameters leave the params
		// node.
		target.store.applyChange(new ValueEvent(text));
		assertEquals(1, target.store.groups.size());
		assertEquals(3, target.params.properties.size());
		assertEquals(3.5f, target.param(0, 0).get());
		assertEquals(true, target.param(0, 1).get());
		assertEquals("Vox", target.param(0, 2).get());
		// The store's own value becomes the applied text.
		assertEquals(text, target.store.get());
		// each parameter change marked the store changed
		assertEquals(3, target.changes.size());
		assertSame(target.store, target.changes.get(0));

		// a group the text names and the store lacks is created
		final Store empty = new Store();
		empty.store.applyChange(new ValueEvent(text));
		assertEquals("i.1", empty.store.findGroup("i.1").prefix);
		assertEquals(true, empty.param(0, 1).get());
		// a store on its parameters' own node does not hear its own changes
		final PresetGroups own = new PresetGroups(empty.node, Map.of("gain", 0f));
		new PresetStore(empty.node, "own", own).addGroup(own.createGroup("o."));
	}

	@Test
	void indexAndNameMapBothWays() {
		final Property<Integer> target = new Property<>(-1);
		// With this IoConfig, index 17 is "Aux 1." and "Ch 3." is index 2; -1 and the empty name
		// map to each other.
		final IndexNameConverter names = new IndexNameConverter(target, new IoConfig(8, 8, 16, 4, 2), ValueTypes.Type.NAME);
		assertEquals("", names.get());
		target.set(17, null);
		assertEquals("Aux 1.", names.get());
		names.set("Ch 3.", null);
		assertEquals(2, target.get());
		names.set("", null);
		assertEquals(-1, target.get());
	}

	@Test
	void prefixedNameFollowsGroupAndChannel() {
		// Each prefix choice sits at the position of its group value: "" is group 0, "i." group 1
		// and "b." group 2.
		final Choice<String>[] prefixes = new Choice[] { new Choice<>("", 0, 0), new Choice<>("i.", 1, 1), new Choice<>("b.", 2, 2) };
		final Property<Integer> channel = new Property<>(0);
		final Property<Integer> group = new Property<>(0);
		final Property<String> name = new Property<>("");
		name.addListener(new NameIndexListener(channel, group, prefixes));
		// "i.3" sets group 1 and channel 3; an empty name resets both to 0.
		name.set("i.3", null);
		assertEquals(1, group.get());
		assertEquals(3, channel.get());
		name.set("", null);
		assertEquals(0, group.get());
		assertEquals(0, channel.get());

		channel.addListener(new IndexNameListener(channel, group, name, prefixes));
		// Changing the group alone does not rebuild the name, because the listener is on channel
		// only.
		group.set(2, null);
		channel.set(5, this);
		assertEquals("b.5", name.get());
		// A channel change with a null source leaves the name at "b.5", while the change with this
		// as its source rebuilt it.
		channel.set(6, null);
		assertEquals("b.5", name.get());
	}
}
