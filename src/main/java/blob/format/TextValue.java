/*
 * Holds one piece of text, fixed at construction.
 */
package blob.format;

public final class TextValue {
	public final String text;

	public TextValue(String text) {
		this.text = text;
	}
}
