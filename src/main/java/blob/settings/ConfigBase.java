/*
 * Base for settings types: each subclass reports a kind number, and toConfig serializes the
 * instance itself through ConfigReader.
 */
package blob.settings;

import blob.config.Config;
import blob.config.ConfigException;
import blob.config.ConfigReader;

/**
 * Settings saved through their ConfigField fields.
 */
public abstract class ConfigBase {
	public abstract int getKind();

	public Config toConfig() throws ConfigException {
		return ConfigReader.serialize(this, false);
	}
}
