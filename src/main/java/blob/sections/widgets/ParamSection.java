package blob.sections.widgets;

import blob.abz.LayoutElement;
import blob.binding.BoundValue;
import blob.chain.ChainElement;
import blob.descriptors.ChannelDescriptor;
import blob.graph.ChannelChain;
import blob.processing.BaseProcessor;
import blob.sections.NodeSection;
import blob.view.ViewContext;

import java.util.Arrays;

/**
 * The node showing parameters of a channel's chain, laid out as a row of its children. Each
 * update first releases the bindings to the chain shown before.
 */
public abstract class ParamSection extends NodeSection<ChannelChain> {
	public final ChannelDescriptor<String> descriptor;

	protected ParamSection(ViewContext context, ChannelDescriptor<String> descriptor) {
		super(context);
		this.descriptor = descriptor;
	}

	@Override
	public final void process(ChainElement chain, BoundValue binding, BaseProcessor<?> proc) {
		update((ChannelChain) chain, binding, proc);
	}

	public void update(ChannelChain graph, BoundValue binding, BaseProcessor<?> processor) {
		unbind();
	}

	public abstract LayoutElement[] getChildren();

	@Override
	public LayoutElement createDisplay() {
		return ControlGroup.row(Arrays.asList(getChildren()));
	}
}
