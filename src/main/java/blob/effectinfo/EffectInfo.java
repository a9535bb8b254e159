package blob.effectinfo;

import blob.nodeviews.NodeView;
import blob.view.ViewContext;

/** An entry of a factory's effect list; by default it has no node view of its own. */
public class EffectInfo {
	public final int id;
	public final int kind;
	public final String name;
	public final String key;

	public EffectInfo(int id, int kind, String name, String key) {
		this.id = id;
		this.kind = kind;
		this.name = name;
		this.key = key;
	}

	public NodeView createNode(ViewContext context) {
		return null;
	}
}
