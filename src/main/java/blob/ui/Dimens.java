package blob.ui;

/**
 * Sizes in dp: unit (also density) scales them, gap (also spacing) separates children.
 */
public final class Dimens {
	public static float unit = 1f;
	public static float density = unit;
	public static float gap = 8f;
	public static float spacing = gap;
	public static float cellWidth = 80f;
	public static float cellHeight = 40f;

	private Dimens() {
	}
}
