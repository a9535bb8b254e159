package blob.mapping;

import blob.bi.Clock;
import blob.observable.Property;

/**
 * A view of a target property in other values: reads map through toName, writes through toIndex.
 */
public abstract class MappedProperty extends Property<Object> {
	protected final Property target;

	@SuppressWarnings("unchecked")
	protected MappedProperty(Property target) {
		this.target = target;
		target.addListener((v, source) -> fire(toName(v), source));
	}

	@Override
	public Object get() {
		return toName(target.get());
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean set(Object value, Object source) {
		return target.set(toIndex(value), source);
	}

	public abstract Clock getValueType();

	public abstract Object toIndex(Object in);

	public abstract Object toName(Object in);
}
