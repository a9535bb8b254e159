package blob.chooser;

import blob.binding.BoundValue;
import blob.items.RackItem;
import blob.patch.Option;
import blob.patch.OptionGroup;
import blob.patch.OptionList;
import blob.processing.BaseProcessor;
import blob.view.LayoutChild;
import blob.view.ViewContext;

import java.util.List;

/**
 * Rows that each pick one option of grouped options; active is its expanded (edit) mode.
 */
public final class RackChooser extends LayoutChild {
	public final int mode;
	public OptionList<Integer> groups;
	public List<RackItem> items;
	public OptionGroup<Object> header;

	public RackChooser(ViewContext context, int mode) {
		super(context);
		this.mode = mode;
		size.width = -1f;
		size.height = -1f;
	}

	public void setGroups(OptionList<Integer> groups) {
		this.groups = groups;
	}

	public void setItems(List<RackItem> items) {
		this.items = items;
	}

	public void setHeader(OptionGroup<Object> header) {
		this.header = header;
	}

	/** The header row: each option named by the value it carries. */
	public static OptionGroup<Object> header(OptionGroup<Object> options, BaseProcessor<?> source) {
		for (final Option<Object> o : options.items)
			o.bind(((BoundValue) o.value).label);
		return options;
	}

	/** Picks the option with that id for the row. */
	public void choose(int row, int id) {
		items.get(row).bounds.index.set(id, this);
	}
}
