/*
 * Node calls onValueChanged when a registered property changes.
 */
package blob.node;

import blob.observable.Property;

public interface NodeListener {
	void onChanged(Property<?> from);

	<T> void onValueChanged(Property<T> from);

	void onIndexChanged(Property<?> from, int index);
}
