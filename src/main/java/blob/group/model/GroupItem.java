package blob.group.model;

import blob.binding.BoundValue;
import blob.observable.Property;

public interface GroupItem {
	Property<String> name();

	/** The item's own value, or null when it stands for a channel. */
	BoundValue boundValue();

	int channel();

	int kind();
}
