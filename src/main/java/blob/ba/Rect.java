/*
 * An immutable rectangle: its origin x and y, with a width and height.
 */
package blob.ba;

public final class Rect {
	public final float x, y, width, height;

	public Rect(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
