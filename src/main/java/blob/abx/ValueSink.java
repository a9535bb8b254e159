package blob.abx;

/** An item shown for a value; it is active while that value is the current one. */
public interface ValueSink {
	void setActive(boolean active);

	Object getValue();
}
