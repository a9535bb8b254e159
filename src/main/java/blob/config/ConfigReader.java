/*
 * Turns an object's ConfigField-annotated fields, superclass fields included, into a Config keyed
 * by each annotation's key. Lists become listed arrays and int arrays go through putInts. Other
 * values pass through value, which keeps plain kinds, writes an Address as its string and recurses
 * into any other object.
 */
package blob.config;

import blob.addressing.Address;
import blob.annotations.ConfigField;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Writes the ConfigField fields of an object into a Config, the counterpart of ConfigUtil.
 */
public final class ConfigReader {
	private ConfigReader() {
	}

	public static Config fromObject(Object source, boolean strict) throws ConfigException {
		return serialize(source, strict);
	}

	public static Config serialize(Object source, boolean strict) throws ConfigException {
		final Config config = new Config();
		try {
			for (final Field f : ConfigUtil.fields(source.getClass())) {
				final String key = f.getAnnotation(ConfigField.class).key();
				final Object v = f.get(source);
				// Null fields are left out, so loading the result later leaves those fields
				// untouched.
				if (v == null)
					continue;
				if (v instanceof List) {
					final ConfigArray array = new ConfigArray();
					for (final Object item : (List<?>) v)
						array.add(value(item));
					config.setArray(key, array);
				} else if (v instanceof int[]) {
					config.putInts(key, (int[]) v);
				} else {
					config.set(key, value(v));
				}
			}
		} catch (IllegalAccessException x) {
			throw new ConfigException(x);
		}
		return config;
	}

	private static Object value(Object v) throws ConfigException {
		if (v instanceof String || v instanceof Number || v instanceof Boolean || v instanceof Config)
			return v;
		if (v instanceof Address)
			return v.toString();
		return serialize(v, false);
	}
}
