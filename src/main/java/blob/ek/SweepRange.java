package blob.ek;

/**
 * A frequency sweep on a log scale.
 */
public class SweepRange extends LogScaleRange {
	public SweepRange(float min, float max, float step, String unit, int decimals, String name, float defaultPosition) {
		super(min, max, step, unit, decimals, name, defaultPosition);
	}
}
