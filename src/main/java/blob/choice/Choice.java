package blob.choice;

/**
 * A value to choose, with its id and its position in the list.
 */
public class Choice<T> {
	public final T value;
	public final int id;
	public final int index;

	public Choice(T value, int id, int index) {
		this.value = value;
		this.id = id;
		this.index = index;
	}

	/** A choice that is only its label. */
	public static Choice<String> of(String label) {
		return new Choice<>(label, 0, 0);
	}

	public T getValue() {
		return value;
	}
}
