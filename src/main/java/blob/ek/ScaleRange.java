package blob.ek;

import blob.bi.Clock;

/**
 * A value range from min to max in steps, with a unit, decimals, a name and a default position; the
 * position maps linearly to the value.
 */
public class ScaleRange implements Clock {
	public final float min;
	public final float max;
	public final float step;
	public final String unit;
	public final int decimals;
	public final String name;
	public final float defaultPosition;

	public ScaleRange(float min, float max, float step) {
		this(min, max, step, "", 0, "", 1f);
	}

	public ScaleRange(float min, float max, float step, String unit, int decimals, String name, float defaultPosition) {
		this.min = min;
		this.max = max;
		this.step = step;
		this.unit = unit;
		this.decimals = decimals;
		this.name = name;
		this.defaultPosition = defaultPosition;
	}

	@Override
	public float apply(float position) {
		final float p = Math.max(0f, Math.min(1f, position));
		return min + (max - min) * p;
	}

	@Override
	public float inverse(float value) {
		final float v = Math.max(min, Math.min(max, value));
		return max == min ? 0f : (v - min) / (max - min);
	}
}
