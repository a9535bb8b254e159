/*
 * Gives its item and, for a list of bound values, matching properties.
 */
package blob.group.model;

import blob.binding.BoundValue;
import blob.observable.Property;

import java.util.List;

public interface GroupSelection {
	Property[] bindings(List<BoundValue> values);

	GroupItem item();
}
