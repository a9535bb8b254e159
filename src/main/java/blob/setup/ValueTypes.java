package blob.setup;

import blob.bi.Clock;
import blob.convert.ConverterSource;

public final class ValueTypes {
	private ValueTypes() {
	}

	/** Value types of mapped properties; a name is text and has no scale. */
	public enum Type implements ConverterSource {
		NAME;

		@Override
		public Clock getConverter() {
			return null;
		}
	}
}
