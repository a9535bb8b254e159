/*
 * An ordered list of option groups, kept in the order they are added.
 */
package blob.patch;

import java.util.ArrayList;
import java.util.List;

public class OptionList<T> {
	public final List<OptionGroup<?>> groups = new ArrayList<>();

	public void add(OptionGroup<?> group) {
		groups.add(group);
	}
}
