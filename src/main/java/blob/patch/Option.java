package blob.patch;

import blob.binding.BoundValue;
import blob.observable.Property;

/**
 * A choosable entry with an id and a name; a bound name property, when not empty, names it.
 */
public class Option<T> {
	public final int id;
	public boolean selectable;
	public T value;
	private String name;
	private Property<String> bound;

	public Option(int id) {
		this(id, "");
	}

	public Option(int id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * An option named by a channel's label, carrying that value.
	 */
	public static Option<BoundValue> of(int id, BoundValue value) {
		final Option<BoundValue> o = new Option<>(id, value.label.get());
		o.value = value;
		o.bind(value.label);
		return o;
	}

	public static Option[] fromGroup(OptionGroup<?> group) {
		return group.items.toArray(new Option[0]);
	}

	public void bind(Property<String> name) {
		bound = name;
	}

	public String getName() {
		return bound == null || bound.get().isEmpty() ? name : bound.get();
	}

	public void setName(String name) {
		this.name = name;
		bound = null;
	}
}
