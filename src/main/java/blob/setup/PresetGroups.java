package blob.setup;

import blob.model.Properties;
import blob.node.Node;
import blob.observable.Property;
import blob.presets.PresetStore;

import java.util.Map;

/**
 * Makes preset groups: each holds one parameter per default, its id the prefix and the default's
 * key, on the given node (the store listens there); a released group's parameters leave the node.
 */
public final class PresetGroups implements PresetStore.GroupFactory {
	public final Node node;
	private final Map<String, Object> defaults;

	public PresetGroups(Node node, Map<String, Object> defaults) {
		this.node = node;
		this.defaults = defaults;
	}

	@Override
	public PresetStore.PresetGroup createGroup(String prefix) {
		final PresetStore.PresetGroup group = new PresetStore.PresetGroup();
		group.prefix = prefix;
		for (final Map.Entry<String, Object> d : defaults.entrySet()) {
			final Property<Object> p = new Properties<>(node, prefix + d.getKey(), d.getValue(), null);
			node.add(p);
			group.parameters.add(p);
		}
		return group;
	}

	@Override
	public void releaseGroup(PresetStore.PresetGroup group) {
		for (final Property<?> p : group.parameters)
			node.properties.remove(p.getId());
	}
}
