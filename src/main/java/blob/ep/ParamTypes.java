package blob.ep;

import blob.bi.Clock;

public final class ParamTypes {
	private ParamTypes() {
	}

	/**
	 * A scale that passes the position through as the value.
	 */
	public static final class SpecialParam implements Clock {
		@Override
		public float apply(float position) {
			return position;
		}

		@Override
		public float inverse(float value) {
			return value;
		}
	}
}
