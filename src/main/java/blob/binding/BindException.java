package blob.binding;

/** A binding to an index outside its range. */
public final class BindException extends Exception {
	public BindException() {
		super("Index out of range");
	}
}
