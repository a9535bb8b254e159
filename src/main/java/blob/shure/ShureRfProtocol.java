package blob.shure;

import blob.protocol.Protocol;

/**
 * Shure receivers of the RF family.
 */
public final class ShureRfProtocol extends Protocol {
	public ShureRfProtocol() {
		super(0, 2202);
	}
}
