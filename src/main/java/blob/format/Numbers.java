package blob.format;

public final class Numbers {
	private Numbers() {
	}

	/** The value as text, held within min..max. */
	public static String format(int value, int min, int max) {
		return Integer.toString(Math.max(min, Math.min(max, value)));
	}
}
