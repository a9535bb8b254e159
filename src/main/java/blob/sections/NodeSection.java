package blob.sections;

import blob.binding.BoundValue;
import blob.chain.ChainElement;
import blob.nodeviews.NodeView;
import blob.processing.BaseProcessor;
import blob.view.ViewContext;

/** The view of one node of a chain; process binds it to the node of the chain being shown. */
public abstract class NodeSection<T> extends NodeView {
	protected NodeSection(ViewContext context) {
		super(context);
	}

	public abstract void process(ChainElement chain, BoundValue binding, BaseProcessor<?> proc);
}
