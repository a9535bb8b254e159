/*
 * Adds the level indicator in its constructor and refreshes its level from the binding after the
 * base update. It lists the indicator before the footer as children.
 */
package blob.dynamics.ui;

import blob.binding.BoundValue;
import blob.panels.ChannelPanel;
import blob.processing.BaseProcessor;
import blob.view.LayoutChild;
import blob.view.ViewContext;

/** The dynamics channel panel: the channel's level above its name. */
public final class DynamicsSection extends ChannelPanel {
	public DynamicsSection(ViewContext context) {
		super(context);
		addView(levelIndicator);
	}

	@Override
	public void update(BoundValue binding, BaseProcessor<?> processor) {
		super.update(binding, processor);
		levelIndicator.setLevel(binding.level);
	}

	@Override
	public LayoutChild[] getChildren() {
		return new LayoutChild[] { levelIndicator, footer };
	}
}
