/*
 * Keeps a changing list of parameter groups and saves and restores them as one text value.
 * serialize writes one Config per group. applyChange parses such text, matches Configs to groups
 * by prefix, creates groups for new prefixes through the factory, pushes values into the matching
 * parameters, and releases groups the text no longer names. Value changes on the factory's node,
 * addGroup and removeGroup all mark the store as changed.
 */
package blob.presets;

import blob.config.Config;
import blob.config.ConfigArray;
import blob.config.ConfigWriter;
import blob.event.ValueEvent;
import blob.model.Properties;
import blob.node.Node;
import blob.node.NodeListener;
import blob.observable.Property;
import blob.setup.PresetGroups;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PresetStore extends Properties<Object> implements NodeListener {

	public interface GroupFactory {

		PresetGroup createGroup(String prefix);

		void releaseGroup(PresetGroup group);
	}
	
	public static final class PresetGroup {
		public String prefix;
		public final List<Property<?>> parameters = new ArrayList<>();
		
		/**
		 * A mark used only by applyChange to find the groups missing from the parsed text.
		 */
		boolean seen = false;
	}
	
	private final GroupFactory factory;
	public final List<PresetGroup> groups = new ArrayList<>();
	private final ConfigWriter codec = new ConfigWriter();
	
	public PresetStore(final Node node, final String id, final PresetGroups factory) {
		super(node, id, null, null);
		this.factory = factory;
		factory.node.addListener(this);
	}
	
	public void addGroup(final PresetGroup group) {
		groups.add(group);
		node.changed(this);
	}
	
	public void removeGroup(final PresetGroup group) {
		groups.remove(group);
		node.changed(this);
	}

	@Override
	public Object serialize() {
		final ConfigArray arr = new ConfigArray();
		for (final PresetGroup grp : groups) {
			final Config cc = new Config();
			cc.putString("prefix", grp.prefix);
			for (final Property p : grp.parameters) {
				final String id = p.getId();
				final Object o = p.getValue();
				// Booleans are stored as 1 or 0, and values of any other type are left out of the
				// Config.
				if (o instanceof Float)
					cc.putFloat(id, (Float)o);
				else if (o instanceof Integer)
					cc.putInt(id, (Integer)o);
				else if (o instanceof Boolean)
					cc.putInt(id, (Boolean)o ? 1 : 0);
				else if (o instanceof String)
					cc.putString(id, (String)o);
			}
			arr.add(cc);
		}
		arr.finish();
		return ConfigArray.toText(arr);
	}

	@Override
	public void applyChange(final ValueEvent change) {
		// The raw text is stored before parsing, so it is kept even when parsing then throws.
		final String data = (String)change.value;
		set(data, null);
		
		final ConfigArray arr;
		try {
			arr = ConfigArray.parse(data);
		} catch (IOException x) {
			throw new RuntimeException(x);
		}
		
		for (final PresetGroup pg : groups)
			pg.seen = false;
		
		for (final Config cfg : arr.getConfigs()) {
			final String prefix = cfg.getString("prefix", "");
			// A prefix repeated in the text reuses the same group, so later values overwrite
			// earlier ones.
			PresetGroup pg = findGroup(prefix);
			if (pg == null) {
				pg = factory.createGroup(prefix);
				groups.add(pg);
			}
			pg.seen = true;
			
			// Every key, "prefix" included, is matched against the parameter ids, and keys with no
			// matching parameter are skipped.
			for (final Map.Entry<String, ConfigArray> entry : cfg) {
				final String eid = entry.getKey();
				
				Property param = null;
				for (final Property p : pg.parameters) {
					if (p.getId().equals(eid)) {
						param = p;
						break;
					}
				}
				if (param == null)
					continue;
				
				// The incoming event is reused, with its value replaced by the first value of this
				// entry before it is passed on.
				change.value = entry.getValue().values.get(0);
				param.applyChange(change);
			}
		}
		
		// This sweep runs after all Configs are applied: groups the text did not name are handed
		// back to the factory and removed.
		for (final Iterator<PresetGroup> it = groups.iterator() ; it.hasNext() ;) {
			final PresetGroup pg = it.next();
			if (!pg.seen) {
				factory.releaseGroup(pg);
				it.remove();
			}
		}
	}

	@Override
	public void onChanged(final Property<?> from) {}

	@Override
	public <T> void onValueChanged(final Property<T> from) {
		if (from != this)
			node.changed(this);
	}

	@Override
	public void onIndexChanged(final Property<?> from, final int index) {}
	
	public PresetGroup findGroup(final String prefix) {
		for (final PresetGroup pg : groups) {
			if (pg.prefix.equals(prefix))
				return pg;
		}
		return null;
	}
}
