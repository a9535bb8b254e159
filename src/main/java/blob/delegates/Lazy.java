package blob.delegates;

import blob.accessor.Accessor;
import blob.observable.Property;

import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * A property whose value lives elsewhere: read through a getter, written through a setter.
 */
public class Lazy<T> extends Property<T> {
	private final Supplier<T> getter;
	private final Consumer<T> setter;

	public Lazy(Supplier<T> getter, Consumer<T> setter) {
		this.getter = getter;
		this.setter = setter;
	}

	@SuppressWarnings("unchecked")
	public Lazy(Accessor accessor) {
		this(() -> (T) accessor.get(), accessor::set);
	}

	@Override
	public T get() {
		return getter.get();
	}

	@Override
	protected void store(T value) {
		setter.accept(value);
	}
}
