package blob.selector;

import blob.choice.Choice;
import blob.observable.Property;
import blob.view.LayoutChild;
import blob.view.ViewContext;

/** A labelled drop-down that writes the chosen entry's index into a property. */
public final class Selector extends LayoutChild {
	public final String label;
	public Choice[] choices = new Choice[0];
	private Property<Integer> index;

	public Selector(ViewContext context, String label) {
		super(context);
		this.label = label;
	}

	public void bind(Property<Integer> index, Choice[] choices) {
		this.index = index;
		this.choices = choices;
	}

	public void select(int i) {
		index.set(i, this);
	}
}
