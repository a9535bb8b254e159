package blob.properties;

import blob.ek.ScaleRange;
import blob.observable.Property;
import blob.observable.SimpleProperty;

/**
 * Factories for observable values.
 */
public final class Properties {
	private Properties() {
	}

	public static <T> Property<T> create(T value) {
		return new SimpleProperty<>(value);
	}

	/**
	 * A property that tells its listeners of every set, also of an equal value.
	 */
	public static <T> Property<T> createPlain(T value) {
		return new SimpleProperty<T>(value) {
			@Override
			public boolean set(T value, Object source) {
				store(value);
				fire(value, source);
				return true;
			}
		};
	}

	/**
	 * A property whose values follow the given scale.
	 */
	public static <T> Property<T> createRanged(T value, ScaleRange range) {
		return new Property<>(value, range);
	}

	/**
	 * A value that never changes: set is refused.
	 */
	public static <T> Property<T> constant(T value) {
		return new SimpleProperty<T>(value) {
			@Override
			public boolean set(T value, Object source) {
				return false;
			}
		};
	}
}
