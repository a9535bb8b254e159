package blob.tables;

import blob.view.LayoutChild;
import blob.view.ViewContext;

/** The table of the PEQ bands; it takes the space it is given. */
public final class BandTable extends LayoutChild {
	public BandTable(ViewContext context) {
		super(context);
		setSize(-1f, -1f);
	}
}
