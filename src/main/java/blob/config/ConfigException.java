/*
 * Checked exception that wraps the cause of a failed config load or save.
 */
package blob.config;

public class ConfigException extends Exception {
	public ConfigException(Throwable cause) {
		super(cause);
	}
}
