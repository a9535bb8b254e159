/*
 * Node section for a ChannelChain that shows a section meter above attack and release knobs.
 * Processing casts the chain element to ChannelChain and binds the meter and both knobs to it.
 * Layout stacks the two in a column with Dimens.spacing between them, wrapped in a margin and
 * fitted to the section's bounds.
 */
package blob.compressor.ui;

import blob.binding.BoundValue;
import blob.chain.ChainElement;
import blob.graph.ChannelChain;
import blob.acb.ColumnLayout;
import blob.acb.FlexLayout;
import blob.acb.MarginWrapper;
import blob.paramkeys.ParamKeys;
import blob.paramviews.ParamKnob;
import blob.processing.BaseProcessor;
import blob.ui.Dimens;
import blob.sections.NodeSection;
import blob.sections.widgets.ControlGroup;
import blob.sections.widgets.SectionMeter;
import blob.view.ViewContext;

public final class LevelSection extends NodeSection<ChannelChain> {
	private final SectionMeter meter = new SectionMeter(context);
	private final LevelControls controls = new LevelControls(context);

	public LevelSection(ViewContext context) {
		super(context);

		addView(meter);
		addView(controls);
	}

	private void bindParams(ChannelChain chain) {
		meter.bind(chain);

		controls.bind(chain);
	}

	@Override
	public final void layoutChildren() {
		FlexLayout root = new ColumnLayout(0, Dimens.spacing);

		root.addChild(meter);
		root.addChild(controls);

		// A new layout tree is built on every call, so the children are placed afresh from the
		// current x, y, width and height.
		new MarginWrapper(root.build()).build().layout(x, y, width, height);
	}

	@Override
	public final void process(ChainElement chain, BoundValue binding, BaseProcessor<?> processor) {
		// The element must be a ChannelChain; any other type fails the cast with
		// ClassCastException.
		bindParams((ChannelChain) chain);
	}

	static final class LevelControls extends ControlGroup {
		private final ParamKnob attackKnob = new ParamKnob(context);
		private final ParamKnob releaseKnob = new ParamKnob(context);

		public LevelControls(ViewContext context) {
			super(context);

			addView(attackKnob);
			addView(releaseKnob);
		}

		public final void bind(ChannelChain graph) {
			attackKnob.bindParam(graph.getParam(ParamKeys.ATTACK));
			releaseKnob.bindParam(graph.getParam(ParamKeys.RELEASE));
		}
	}
}
