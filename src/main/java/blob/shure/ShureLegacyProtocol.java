/*
 * Protocol subclass whose only code passes two fixed constructor arguments to its base Protocol.
 */
package blob.shure;

import blob.protocol.Protocol;

/**
 * Older Shure receivers.
 */
public final class ShureLegacyProtocol extends Protocol {
	public ShureLegacyProtocol() {
		super(1, 2202);
	}
}
