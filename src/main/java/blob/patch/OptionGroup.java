/*
 * A titled, typed group of options; entries and items are the same list, so changes through either
 * show in both.
 */
package blob.patch;

import java.util.ArrayList;
import java.util.List;

public class OptionGroup<T> {
	public final String title;
	public final int type;
	public final List<Option<T>> items = new ArrayList<>();
	public final List<Option<T>> entries = items;

	public OptionGroup(String title, int type) {
		this.title = title;
		this.type = type;
	}
}
