/*
 * Holds icon name constants; the private constructor stops instantiation.
 */
package blob.icons;

public final class Icons {
	public static final String none = "";

	private Icons() {
	}
}
