/*
 * One method that places an element in the rectangle given by its origin and size.
 */
package blob.abz;

public interface Element {
	void layout(float x, float y, float width, float height);
}
