package blob.text;

import blob.strings.StringDecoder;

public final class StringCodec {
	private StringCodec() {
	}

	public static String decode(String text, int key) {
		return StringDecoder.decode(text, key);
	}

	/**
	 * The number at the end of a name ("ch 12" gives 12), or -1 when it ends in none.
	 */
	public static int parseIndex(String name) {
		int start = name.length();
		while (start > 0 && Character.isDigit(name.charAt(start - 1)))
			start--;
		return start == name.length() ? -1 : Integer.parseInt(name.substring(start));
	}
}
