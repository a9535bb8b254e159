package blob.chain;

import blob.observable.Property;

import java.util.HashMap;
import java.util.Map;

/** A node of a processing chain with its parameters by key. */
public abstract class ChainElement {
	public final Map<String, Property<?>> params = new HashMap<>();

	@SuppressWarnings("unchecked")
	public <T> Property<T> getParam(String key) {
		return (Property<T>) params.get(key);
	}
}
