/*
 * Delegates to StringDecoder.decode with the given text and integer key.
 */
package blob.license;

import blob.strings.StringDecoder;

public final class LicenseKeys {
	private LicenseKeys() {
	}

	public static String key(String text, int key) {
		return StringDecoder.decode(text, key);
	}
}
