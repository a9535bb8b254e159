package blob.panels;

import blob.abz.LayoutElement;
import blob.acb.ColumnLayout;
import blob.acb.FlexLayout;
import blob.binding.BoundValue;
import blob.label.TextLabel;
import blob.panel.Panel;
import blob.processing.BaseProcessor;
import blob.scene.SceneRoot;
import blob.sections.widgets.LevelMeter;
import blob.ui.Dimens;
import blob.view.LayoutChild;
import blob.view.ViewContext;

/**
 * A channel's panel: its children in a column, with a level indicator and a footer naming the
 * channel it is bound to.
 */
public abstract class ChannelPanel extends Panel {
	public final LevelMeter levelIndicator;
	public final TextLabel footer;

	protected ChannelPanel(ViewContext context) {
		super(context);
		levelIndicator = new LevelMeter(context);
		footer = new TextLabel(context, "");
		add(footer);
	}

	public void initLayout(SceneRoot root) {
	}

	/** Releases the previous channel's bindings and names the new channel. */
	public void update(BoundValue binding, BaseProcessor<?> processor) {
		unbind();
		footer.setText(binding.label.get());
	}

	public abstract LayoutChild[] getChildren();

	@Override
	public LayoutElement createDisplay() {
		final FlexLayout column = new ColumnLayout(0, Dimens.gap);
		for (final LayoutChild child : getChildren())
			column.addChild(child);
		return column.build();
	}
}
