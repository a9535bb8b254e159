package blob.nodeviews;

import blob.panel.Panel;
import blob.view.ViewContext;

/** The view of one node of a chain. */
public abstract class NodeView extends Panel {
	protected NodeView(ViewContext context) {
		super(context);
	}
}
