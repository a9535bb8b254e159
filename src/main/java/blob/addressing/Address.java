package blob.addressing;

/**
 * The address of a bound value: its path, compared by value. Saved as its path text.
 */
public final class Address {
	public final String path;

	public Address(String path) {
		this.path = path;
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
