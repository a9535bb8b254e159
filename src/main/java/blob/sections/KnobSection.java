package blob.sections;

import blob.abz.LayoutElement;
import blob.binding.BoundValue;
import blob.chain.ChainElement;
import blob.paramviews.ParamKnob;
import blob.processing.BaseProcessor;
import blob.sections.widgets.ControlGroup;
import blob.view.ViewContext;

/** A row of knobs, one per key, bound to those parameters of the node on each process. */
public abstract class KnobSection<T> extends NodeSection<T> {
	private final String[] keys;

	protected KnobSection(ViewContext context, String... keys) {
		super(context);
		this.keys = keys;
		for (int i = 0; i < keys.length; i++)
			addView(new ParamKnob(context));
	}

	@Override
	public void process(ChainElement chain, BoundValue binding, BaseProcessor<?> proc) {
		for (int i = 0; i < keys.length; i++)
			((ParamKnob) children.get(i)).bindParam(chain.getParam(keys[i]));
	}

	@Override
	public LayoutElement createDisplay() {
		return ControlGroup.row(children);
	}
}
