package blob.addressing;

import blob.binding.BoundValue;

/**
 * The address of a bound value: its path, compared by value. Saved as its path text.
 */
public final class Address {
	public final String path;

	public Address(String path) {
		this.path = path;
	}

	public static Address of(BoundValue value) {
		return new Address("ch/" + value.index);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Address && ((Address) o).path.equals(path);
	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}

	@Override
	public String toString() {
		return path;
	}
}
