package blob.nodes;

import blob.view.ViewContext;

/** Creates the view of one node of a chain; key names the node. */
public abstract class NodeFactory<T> {
	public final String key;

	protected NodeFactory(String key) {
		this.key = key;
	}

	protected NodeFactory(String group, String key) {
		this(key);
	}

	public abstract T createNode(ViewContext context);
}
