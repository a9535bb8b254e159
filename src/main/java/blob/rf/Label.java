/*
 * Immutable pair of a display name and a keyword.
 */
package blob.rf;

public final class Label {
	public final String name;
	public final String keyword;

	public Label(String label, String type) {
		name = label;
		keyword = type;
	}
}
