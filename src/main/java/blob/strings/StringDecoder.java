package blob.strings;

/**
 * Stand-in for the program's hidden-string decoder: it returns the text unchanged. The real
 * decoding is not rebuilt, so ids and keys stay in their encoded form everywhere.
 */
public final class StringDecoder {
	private StringDecoder() {
	}

	public static String decode(String text, int key) {
		return text;
	}
}
