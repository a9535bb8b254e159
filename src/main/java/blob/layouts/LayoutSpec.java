/*
 * Names a layout; the name is fixed when the spec is made.
 */
package blob.layouts;

public final class LayoutSpec {
	public final String name;

	public LayoutSpec(String name) {
		this.name = name;
	}
}
