package blob.json;

import blob.config.ConfigFormat;

/**
 * JSON text on one line, without white space.
 */
public class CompactFormat extends ConfigFormat {
	public CompactFormat() {
		super(false);
	}
}
