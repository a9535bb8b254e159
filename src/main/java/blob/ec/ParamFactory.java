package blob.ec;

import blob.choice.Choice;

public final class ParamFactory {
	private static final String[] NAMES = { "Bell", "Low Shelf", "High Shelf", "Low Cut", "High Cut", "Band Pass" };

	private ParamFactory() {
	}

	/**
	 * The predefined filter choice with the given name code, chosen under the given id.
	 */
	public static Choice createChoice(int code, int id) {
		return new Choice<>(NAMES[code], id, code);
	}
}
