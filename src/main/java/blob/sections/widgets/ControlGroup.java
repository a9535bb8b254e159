/*
 * Lays out its children as a single row, with the standard gap between them.
 */
package blob.sections.widgets;

import blob.abz.LayoutElement;
import blob.acb.FlexLayout;
import blob.acb.LayoutGroup;
import blob.acb.RowLayout;
import blob.ba.Size;
import blob.panel.Panel;
import blob.ui.Dimens;
import blob.view.ViewContext;

import java.util.List;

/** Controls side by side, measured as their row; unbinding releases each control's binding. */
public class ControlGroup extends Panel {
	public ControlGroup(ViewContext context) {
		super(context);
	}

	/**
	 * The row holds the elements in list order.
	 */
	public static LayoutGroup row(List<? extends LayoutElement> elements) {
		final FlexLayout row = new RowLayout(0, Dimens.gap);
		for (final LayoutElement element : elements)
			row.addChild(element);
		// Each call builds a new row, so getSize and createDisplay lay out the children again
		// every time they are called.
		return row.build();
	}

	@Override
	public LayoutElement createDisplay() {
		return row(children);
	}

	@Override
	public Size getSize() {
		return row(children).getSize();
	}
}
