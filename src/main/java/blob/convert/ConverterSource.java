/*
 * Anything that can hand out its Clock through getConverter.
 */
package blob.convert;

import blob.bi.Clock;

public interface ConverterSource {
	Clock getConverter();
}
