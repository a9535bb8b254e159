/*
 * Static helpers that set a property with a source; setValue only forwards to set, and the boolean
 * result is dropped.
 */
package blob.observation;

import blob.observable.Property;

public final class Observables {
	private Observables() {
	}

	public static <T> void set(Property<T> property, T value, Object source) {
		property.set(value, source);
	}

	public static <T> void setValue(Property<T> property, T value, Object source) {
		set(property, value, source);
	}
}
