package blob.config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The values under one key of a Config (ints, floats, strings, booleans, configs), or a list of
 * configs of its own. A single value that was put, not listed, is written as a plain value.
 */
public final class ConfigArray {
	public final List<Object> values = new ArrayList<>();
	boolean list = true;

	public ConfigArray() {
	}

	ConfigArray(Object single) {
		values.add(single);
		list = false;
	}

	public void add(Object value) {
		values.add(value);
	}

	public int count() {
		return values.size();
	}

	public Config[] getItems() {
		final List<Config> configs = new ArrayList<>();
		for (final Object v : values)
			if (v instanceof Config)
				configs.add((Config) v);
		return configs.toArray(new Config[0]);
	}

	public Config[] getConfigs() {
		return getItems();
	}

	/**
	 * Marks the array as complete; it is written as a list whatever its length.
	 */
	public void finish() {
		list = true;
	}

	public static String toText(ConfigArray array) {
		return new ConfigWriter().write(array);
	}

	public static ConfigArray parse(String text) throws IOException {
		return new ConfigWriter().readArray(text);
	}
}
