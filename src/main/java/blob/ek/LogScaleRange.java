package blob.ek;

/**
 * A range on a log scale: equal steps of position multiply the value by equal factors.
 */
public class LogScaleRange extends ScaleRange {
	public LogScaleRange(float min, float max, float step, String unit, int decimals, String name, float defaultPosition) {
		super(min, max, step, unit, decimals, name, defaultPosition);
	}

	@Override
	public float apply(float position) {
		final float p = Math.max(0f, Math.min(1f, position));
		return min * (float) Math.pow(max / min, p);
	}

	@Override
	public float inverse(float value) {
		final float v = Math.max(min, Math.min(max, value));
		return (float) (Math.log(v / min) / Math.log(max / min));
	}
}
