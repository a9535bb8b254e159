/*
 * Protocol subclass whose only code passes two fixed constructor arguments to its base Protocol.
 */
package blob.sennheiser;

import blob.protocol.Protocol;

/**
 * Older Sennheiser receivers.
 */
public final class SennheiserLegacyProtocol extends Protocol {
	public SennheiserLegacyProtocol() {
		super(4, 53212);
	}
}
