/*
 * Checks the sizing and placement rules of the layout containers. Each container is built around
 * TextLabel boxes of given sizes, and the resulting bounds are compared. Rows and columns add up
 * fixed sizes plus gaps, and a size of -1 makes a child flexible. Mode, direction, alignment and
 * justify change how space is shared. Overlay, list, stack and root layouts place children by
 * fractions, stacking or regions.
 */
package blob.acb;

import blob.abz.LayoutElement;
import blob.ba.Rect;
import blob.label.TextLabel;
import blob.layout.LayoutRoot;
import blob.view.LayoutChild;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class LayoutTest {
	/**
	 * A label with a set preferred size; -1 on an axis makes it flexible in these tests.
	 */
	static TextLabel box(float w, float h) {
		final TextLabel l = new TextLabel(null, "");
		l.setSize(w, h);
		return l;
	}

	static void assertBounds(float x, float y, float w, float h, LayoutElement e) {
		final Rect r = e.getBounds();
		assertArrayEquals(new float[] { x, y, w, h }, new float[] { r.x, r.y, r.width, r.height }, 0.01f);
	}

	/**
	 * build runs once the children are added, so size and minSize are measured before any layout.
	 */
	static FlexLayout row(int mode, float gap, LayoutElement... children) {
		final FlexLayout row = new RowLayout(mode, gap);
		for (final LayoutElement c : children)
			row.addChild(c);
		row.build();
		return row;
	}

	@Test
	void rowsAndColumnsMeasureFixedChildrenWithGapsAndFlexibleAsFill() {
		final FlexLayout row = row(0, 10, box(30, 20), box(50, 40));
		// Width is 30 + 10 + 50 = 90; height is the taller child's 40.
		assertEquals(90, row.size.width);
		assertEquals(40, row.size.height);
		final FlexLayout flexible = row(0, 10, box(30, 20), box(-1, 20));
		// A flexible child makes the row width -1; the minimum width of 30 comes from the fixed
		// child alone.
		assertEquals(-1, flexible.size.width);
		assertEquals(30, flexible.minSize.width);

		final FlexLayout column = new ColumnLayout(0, 8);
		column.addChild(box(10, 20));
		column.addChild(box(15, 40));
		column.build();
		// Height is 20 + 8 + 40 = 68; width is the widest child's 15.
		assertEquals(68, column.size.height);
		assertEquals(15, column.size.width);
	}

	@Test
	void aRowWiderThanItsSpaceShrinksItsChildren() {
		final TextLabel a = box(30, 20), b = box(40, 20), c = box(30, 20);
		// Mode 2 shrinks children in proportion: 20 of gaps leaves 80 for 100 of content, so 30,
		// 40, 30 become 24, 32, 24 at x 0, 34, 76.
		row(2, 10, a, b, c).layout(0, 0, 100, 20);
		assertBounds(0, 0, 24, 20, a);
		assertBounds(34, 0, 32, 20, b);
		assertBounds(76, 0, 24, 20, c);

		final TextLabel d = box(40, 20), e = box(40, 20), f = box(40, 20);
		// With mode 0, three equal children over the limit split the full 100 into thirds, with no
		// gaps left between them.
		row(0, 10, d, e, f).layout(0, 0, 100, 20);
		assertBounds(0, 0, 33.33f, 20, d);
		assertBounds(66.67f, 0, 33.33f, 20, f);

		final FlexLayout equal = row(2, 10, a, b, c);
		// Direction 2 gives each child a third of 100 yet still adds the gap, so b starts at 33.33
		// + 10 = 43.33.
		equal.direction = 2;
		equal.layout(0, 0, 100, 20);
		assertBounds(0, 0, 33.33f, 20, a);
		assertBounds(43.33f, 0, 33.33f, 20, b);
	}

	@Test
	void aFlexibleChildTakesTheRestAndChildrenAreCentredAcross() {
		final TextLabel fixed = box(30, 20), fill = box(-1, -1);
		final FlexLayout row = row(0, 10, fixed, fill);
		row.layout(0, 0, 200, 50);
		// The fixed child keeps 30 by 20 and is centred across: (50 - 20) / 2 = 15. The fill takes
		// 200 - 30 - 10 = 160.
		assertBounds(0, 15, 30, 20, fixed);
		assertBounds(40, 0, 160, 50, fill);
		// With alignmentMode 1 the fixed child is stretched to the full 50 height at y 0.
		row.alignmentMode = 1;
		row.justify = 1;
		row.layout(0, 0, 200, 50);
		assertBounds(0, 0, 30, 50, fixed);
	}

	@Test
	void overlayListStackAndRootPlaceTheirChildren() {
		final OverlayLayout overlay = new OverlayLayout();
		final TextLabel layer = box(0, 0);
		overlay.addLayer(layer, 0.25f, 0, 0.5f, 1);
		overlay.layout(0, 0, 200, 80);
		// Fractions 0.25, 0, 0.5, 1 of 200 by 80 give x 50, width 100 and the full height.
		assertBounds(50, 0, 100, 80, layer);
		final OverlayLayout outer = new OverlayLayout();
		final TextLabel badge = box(0, 0);
		outer.base = overlay;
		outer.addLayer(badge, 0.5f, 0, 0.5f, 0.5f);
		outer.layout(10, 0, 200, 80);
		// The outer overlay adds its own x of 10: 10 + 0.5 * 200 = 110, width 100, height 0.5 * 80
		// = 40.
		assertBounds(110, 0, 100, 40, badge);

		final ListLayout list = new ListLayout();
		final TextLabel first = box(10, 20), second = box(10, 30);
		list.addChild(first);
		list.addChild(second);
		list.layout(5, 0, 100, 500);
		// The second entry starts at 24, the first's 20 plus 4. It takes the full width and an
		// unbounded height.
		assertBounds(5, 24, 100, Integer.MAX_VALUE, second);

		final TextLabel header = box(50, 20);
		final LayoutChild content = box(-1, -1);
		final StackLayout stack = new StackLayout(header, null, content);
		stack.build();
		stack.layout(0, 0, 100, 100);
		assertBounds(0, 0, 100, 20, header);
		// Content sits inside a 1-unit inset below the 20-high header: x 1, y 21, 98 by 78.
		assertBounds(1, 21, 98, 78, content);

		final LayoutRoot root = new LayoutRoot(8);
		final TextLabel bar = box(40, 30), center = box(-1, -1);
		root.setLeading(row(0, 0, bar));
		root.center = center;
		// The root gap of 8 puts the centre at 30 + 8 = 38, leaving 200 - 38 = 162 of height.
		root.build().setBounds(0, 0, 300, 200);
		assertBounds(0, 0, 40, 30, bar);
		assertBounds(0, 38, 300, 162, center);
	}
}
