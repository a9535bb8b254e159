/*
 * A chain node section that, when processed, casts the incoming chain element to a ChannelChain
 * and binds none of its parameters to any view.
 */
package blob.all;

import blob.binding.BoundValue;
import blob.chain.ChainElement;
import blob.graph.ChannelChain;
import blob.processing.BaseProcessor;
import blob.sections.NodeSection;
import blob.view.ViewContext;

final class ChainNode extends NodeSection<ChannelChain> {

	ChainNode(ViewContext context) {
		super(context);
	}

	@Override
	public final void process(ChainElement chain, BoundValue binding, BaseProcessor proc) {
		// nothing is bound for this node
		ChannelChain section = (ChannelChain) chain;

	}
}
