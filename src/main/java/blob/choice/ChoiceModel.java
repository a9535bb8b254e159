package blob.choice;

import blob.observable.Property;
import blob.view.LayoutChild;
import blob.view.ViewContext;

/** Picks one of its options and writes the option's value into the bound property. */
public final class ChoiceModel extends LayoutChild {
	public ChoiceOption[] options = new ChoiceOption[0];
	private Property<Integer> value;

	public ChoiceModel(ViewContext context) {
		super(context);
	}

	public void setOptions(ChoiceOption[] options) {
		this.options = options;
	}

	public void bind(Property<Integer> value) {
		this.value = value;
	}

	public void choose(int option) {
		value.set(options[option].value, this);
	}
}
