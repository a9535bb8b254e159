/*
 * Stores each key's values as a ConfigArray. The scalar setters wrap one value in a single-value
 * array, while putInts and setArray store lists. The getters read the first value and convert
 * between kinds. They fall back to the default when the key is missing, its array is empty or the
 * value is of another type.
 */
package blob.config;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A tree of named values, read and written as JSON by ConfigWriter. A missing key gives the
 * default, or null for arrays and nested configs.
 */
public final class Config implements Iterable<Map.Entry<String, ConfigArray>> {
	/**
	 * LinkedHashMap keeps keys in first-insertion order, and replacing a key keeps its place, so
	 * written JSON follows that order.
	 */
	private final Map<String, ConfigArray> entries = new LinkedHashMap<>();

	@Override
	public Iterator<Map.Entry<String, ConfigArray>> iterator() {
		return entries.entrySet().iterator();
	}

	public boolean has(String key) {
		return entries.containsKey(key);
	}

	public void set(String key, Object value) {
		entries.put(key, new ConfigArray(value));
	}

	public void put(String key, String value) {
		set(key, value);
	}

	public void putString(String key, String value) {
		set(key, value);
	}

	public void putInt(String key, int value) {
		set(key, value);
	}

	public void setInt(String key, int value) {
		set(key, value);
	}

	public void putFloat(String key, float value) {
		set(key, value);
	}

	public void putBoolean(String key, boolean value) {
		set(key, value);
	}

	public void putInts(String key, int[] values) {
		final ConfigArray array = new ConfigArray();
		for (final int v : values)
			array.add(v);
		entries.put(key, array);
	}

	public void setArray(String key, ConfigArray array) {
		entries.put(key, array);
	}

	public void setConfig(String key, Config config) {
		set(key, config);
	}

	private Object first(String key) {
		final ConfigArray array = entries.get(key);
		return array == null || array.values.isEmpty() ? null : array.values.get(0);
	}

	public int getInt(String key, int def) {
		final Object v = first(key);
		// Booleans read as ints, true giving 1 and false 0; a stored float 2.7 gives 2 because
		// intValue truncates.
		if (v instanceof Boolean)
			return (Boolean) v ? 1 : 0;
		return v instanceof Number ? ((Number) v).intValue() : def;
	}

	public float getFloat(String key, float def) {
		final Object v = first(key);
		return v instanceof Number ? ((Number) v).floatValue() : def;
	}

	public boolean getBoolean(String key, boolean def) {
		final Object v = first(key);
		// Any non-zero number reads as true, such as 2 or -1; 0.5 reads as false since intValue
		// truncates it to 0.
		if (v instanceof Number)
			return ((Number) v).intValue() != 0;
		return v instanceof Boolean ? (Boolean) v : def;
	}

	public String getString(String key, String def) {
		final Object v = first(key);
		return v instanceof String ? (String) v : def;
	}

	public int[] getInts(String key) {
		final ConfigArray array = entries.get(key);
		if (array == null)
			return null;
		final int[] ints = new int[array.count()];
		for (int i = 0; i < ints.length; i++)
			ints[i] = ((Number) array.values.get(i)).intValue();
		return ints;
	}

	public ConfigArray getArray(String key) {
		return entries.get(key);
	}

	public Config getConfig(String key) {
		final Object v = first(key);
		return v instanceof Config ? (Config) v : null;
	}
}
