package blob.config;

/**
 * How ConfigWriter lays out JSON text: pretty (indented) by default.
 */
public class ConfigFormat {
	public final boolean pretty;

	public ConfigFormat() {
		this(true);
	}

	protected ConfigFormat(boolean pretty) {
		this.pretty = pretty;
	}
}
