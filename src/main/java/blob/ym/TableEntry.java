/*
 * Immutable holder of a single int index, set once at construction.
 */
package blob.ym;

public final class TableEntry {
	public final int index;

	public TableEntry(int index) {
		this.index = index;
	}
}
