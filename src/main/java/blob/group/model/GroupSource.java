/*
 * Lists group items and gives the selection for a given index.
 */
package blob.group.model;

import java.util.List;

public interface GroupSource {
	List<GroupItem> items();

	GroupSelection selection(int index);
}
