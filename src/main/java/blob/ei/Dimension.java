package blob.ei;

import java.util.ArrayList;
import java.util.List;

/**
 * A block of the flat channel index: its size, its offset and the blocks placed after it.
 */
public final class Dimension {
	public final int type;
	public int size;
	public int offset;
	public final List<Dimension> links = new ArrayList<>();

	public Dimension(int type) {
		this.type = type;
	}

	/** The given block is placed after this one. */
	public void link(Dimension next) {
		links.add(next);
	}
}
