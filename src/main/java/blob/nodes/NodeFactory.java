package blob.nodes;

import blob.view.ViewContext;

/** Creates the view of one node of a chain; key names the node. */
public abstract class NodeFactory<T> {
	public final String group;
	public final String key;

	protected NodeFactory(String key) {
		this(null, key);
	}

	protected NodeFactory(String group, String key) {
		this.group = group;
		this.key = key;
	}

	public abstract T createNode(ViewContext context);
}
