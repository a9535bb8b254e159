/*
 * Sets fields by reflection, walking the target's class and its superclasses. For each ConfigField
 * key present in the config, it converts the stored value to the field's declared type. Nested
 * objects and list items are built with their no-argument constructor and filled by a recursive
 * apply. Any reflective or runtime failure is wrapped in a ConfigException.
 */
package blob.config;

import blob.addressing.Address;
import blob.annotations.ConfigField;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads a Config into the fields of an object that carry a ConfigField key: String, int, int[],
 * float, boolean, Address, Config, nested annotated objects and lists of them. A key the config
 * lacks leaves its field as it is; a loaded list is appended to the field's list.
 */
public final class ConfigUtil {
	private ConfigUtil() {
	}

	public static void load(Object target, Config config, boolean strict) throws ConfigException {
		apply(target, config, strict);
	}

	public static void apply(Object target, Config config, boolean strict) throws ConfigException {
		try {
			for (final Field f : fields(target.getClass())) {
				final String key = f.getAnnotation(ConfigField.class).key();
				if (config.has(key))
					applyField(target, f, key, config);
			}
		} catch (ReflectiveOperationException | RuntimeException x) {
			throw new ConfigException(x);
		}
	}

	static List<Field> fields(Class<?> type) {
		final List<Field> fields = new ArrayList<>();
		// Subclass fields come first, then those of each superclass up to Object, whose own fields
		// are never scanned.
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass())
			for (final Field f : c.getDeclaredFields())
				if (f.isAnnotationPresent(ConfigField.class))
					fields.add(f);
		return fields;
	}

	@SuppressWarnings("unchecked")
	private static void applyField(Object target, Field f, String key, Config config)
			throws ReflectiveOperationException, ConfigException {
		final Class<?> type = f.getType();
		// These defaults only apply when the key exists but holds another kind; a string stored
		// under an int field sets 0.
		if (type == String.class)
			f.set(target, config.getString(key, null));
		else if (type == int.class)
			f.setInt(target, config.getInt(key, 0));
		else if (type == float.class)
			f.setFloat(target, config.getFloat(key, 0f));
		else if (type == boolean.class)
			f.setBoolean(target, config.getBoolean(key, false));
		else if (type == int[].class)
			f.set(target, config.getInts(key));
		else if (type == Address.class) {
			final String path = config.getString(key, null);
			f.set(target, path == null ? null : new Address(path));
		} else if (type == Config.class)
			f.set(target, config.getConfig(key));
		else if (!List.class.isAssignableFrom(type))
			f.set(target, create(type, config.getConfig(key)));
		else {
			// The field's list must already exist, and items are appended, so loading twice into
			// the same object doubles its entries.
			final List<Object> list = (List<Object>) f.get(target);
			// The item class is the field's first generic type argument, and each array value is
			// cast to Config before an item is built from it.
			final Class<?> item = (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
			final ConfigArray array = config.getArray(key);
			for (final Object v : array.values)
				list.add(create(item, (Config) v));
		}
	}

	private static Object create(Class<?> type, Config config) throws ReflectiveOperationException, ConfigException {
		final Object o = type.getDeclaredConstructor().newInstance();
		apply(o, config, false);
		return o;
	}
}
