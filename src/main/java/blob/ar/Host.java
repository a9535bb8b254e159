package blob.ar;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * A network address with a port.
 */
public final class Host {
	public final InetAddress address;
	public final int port;

	public Host(InetAddress address, int port) {
		this.address = address;
		this.port = port;
	}

	/**
	 * Reads "address" or "address:port" (an IPv6 address in brackets when a port follows); without
	 * a port the default one is taken.
	 */
	public static Host parse(String text, int defaultPort) throws UnknownHostException {
		final int colon = text.lastIndexOf(':');
		if (colon > 0 && (text.indexOf(':') == colon || text.charAt(colon - 1) == ']'))
			return new Host(InetAddress.getByName(text.substring(0, colon)), Integer.parseInt(text.substring(colon + 1)));
		return new Host(InetAddress.getByName(text), defaultPort);
	}
}
