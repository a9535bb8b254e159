package blob.model;

import blob.item.Item;
import blob.node.Node;
import blob.observable.Property;

/**
 * A property with an id on a node; it is saved as the value serialize gives.
 */
public class Properties<T> extends Property<T> {
	public final Node node;
	public final Item[] items;

	public Properties(Node node, String id, T value, Item[] items) {
		super(value);
		this.node = node;
		this.id = id;
		this.items = items;
	}

	public Object serialize() {
		return get();
	}
}
