package blob.choice;

import blob.observable.Property;

/** An option of a ChoiceModel: its value and its (live) name. */
public final class ChoiceOption {
	public final int value;
	public final Property<String> name;

	public ChoiceOption(int value, Property<String> name) {
		this.value = value;
		this.name = name;
	}
}
