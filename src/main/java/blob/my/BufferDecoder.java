/*
 * A decoder that keeps the config given at construction as its one public field.
 */
package blob.my;

import blob.abd.Decoder;
import blob.config.Config;

public final class BufferDecoder implements Decoder {
	public final Config config;

	public BufferDecoder(Config config) {
		this.config = config;
	}
}
