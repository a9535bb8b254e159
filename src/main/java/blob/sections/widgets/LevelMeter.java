/*
 * Defines a meter view a quarter of a cell wide and two cells high that shows a chain's level
 * parameter, looked up by a key.
 */
package blob.sections.widgets;

import blob.graph.ChannelChain;
import blob.observable.Property;
import blob.paramkeys.ParamKeys;
import blob.ui.Dimens;
import blob.view.LayoutChild;
import blob.view.ViewContext;

/** A meter showing a level of a chain, picked by its key. */
public class LevelMeter extends LayoutChild {
	private final String key;
	public Property<Float> level;

	public LevelMeter(ViewContext context) {
		this(context, ParamKeys.LEVEL);
	}

	protected LevelMeter(ViewContext context, String key) {
		super(context);
		this.key = key;
		setSize(Dimens.cellWidth / 4f, Dimens.cellHeight * 2f);
	}

	public void setLevel(Property<Float> level) {
		this.level = level;
	}

	public void bind(ChannelChain chain) {
		// Replaces any level set before; the key is fixed at construction, LEVEL unless a subclass
		// passes another.
		setLevel(chain.getParam(key));
	}

	@Override
	public void dispose() {
		// Drops the level so that the meter no longer refers to the chain's property.
		level = null;
	}
}
