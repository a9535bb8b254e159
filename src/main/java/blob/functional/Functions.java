/*
 * Holds a one-method interface that maps a value to another type.
 */
package blob.functional;

public final class Functions {
	private Functions() {
	}

	public interface Mapper<A, B> {
		B map(A value);
	}
}
