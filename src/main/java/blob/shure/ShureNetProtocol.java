package blob.shure;

import blob.protocol.Protocol;

/**
 * Shure receivers on the network protocol.
 */
public final class ShureNetProtocol extends Protocol {
	public ShureNetProtocol() {
		super(2, 2202);
	}
}
