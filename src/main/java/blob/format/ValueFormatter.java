package blob.format;

import blob.bi.Clock;

import java.util.Locale;

/**
 * A scale that also writes its values as text, with a unit and a number of decimals.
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
	public float apply(float value) {
		return scale.apply(value);
	}

	@Override
	public float inverse(float position) {
		return scale.inverse(position);
	}

	public String toText(float position) {
		return String.format(Locale.ROOT, "%." + precision + "f %s", apply(position), unit).trim();
	}
}
