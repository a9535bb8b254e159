package blob.format;

import blob.bi.Clock;

/**
 * A scale with the unit and number of decimals its values are shown with.
 */
public final class ValueFormatter implements Clock {
	private final Clock scale;
	public final String unit;
	public final int precision;

	private ValueFormatter(Clock scale, String unit, int precision) {
		this.scale = scale;
		this.unit = unit;
		this.precision = precision;
	}

	public static Clock format(Clock scale, String unit, int precision) {
		return new ValueFormatter(scale, unit, precision);
	}

	@Override
	public float apply(float position) {
		return scale.apply(position);
	}

	@Override
	public float inverse(float value) {
		return scale.inverse(value);
	}
}
