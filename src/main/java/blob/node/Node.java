package blob.node;

import blob.observable.Property;

import java.util.List;
import java.util.Map;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The properties registered by id; a change of any of them is told to the node's listeners.
 */
public class Node {
	public final Map<String, Property<?>> properties = new LinkedHashMap<>();
	private final List<NodeListener> listeners = new CopyOnWriteArrayList<>();

	public void add(Property<?> property) {
		properties.put(property.getId(), property);
		property.addListener((v, s) -> changed(property));
	}

	public void addListener(NodeListener listener) {
		listeners.add(listener);
	}

	public void changed(Property<?> property) {
		for (final NodeListener l : listeners)
			l.onValueChanged(property);
	}
}
