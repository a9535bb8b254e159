package blob.accessor;

/** A value read and written elsewhere, untyped. */
public interface Accessor {
	Object get();

	void set(Object value);
}
