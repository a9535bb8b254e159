/*
 * Protocol subclass whose only code passes two fixed constructor arguments to its base Protocol.
 */
package blob.sennheiser;

import blob.protocol.Protocol;

/**
 * Sennheiser receivers.
 */
public final class SennheiserProtocol extends Protocol {
	public SennheiserProtocol() {
		super(3, 45);
	}
}
