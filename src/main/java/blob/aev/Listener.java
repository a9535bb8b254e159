/*
 * A ValueSink under another name, adding no methods of its own.
 */
package blob.aev;

import blob.abx.ValueSink;

public interface Listener extends ValueSink {
}
