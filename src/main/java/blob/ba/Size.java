package blob.ba;

/** A requested size; -1 on an axis fills the space given. */
public final class Size {
	public float width, height;

	public Size(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public void set(Size other) {
		width = other.width;
		height = other.height;
	}
}
