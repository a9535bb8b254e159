package blob.ar;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NetworkUtil {
	private NetworkUtil() {
	}

	/** The address as text; an IPv6 address in brackets, so that a port can follow it. */
	public static String addressToString(InetAddress address) {
		return address instanceof Inet6Address ? "[" + address.getHostAddress() + "]" : address.getHostAddress();
	}

	/** The machine's network interfaces; with upOnly, only those that are up. */
	public static List<NetworkInterfaceInfo> listInterfaces(boolean upOnly) throws SocketException {
		final List<NetworkInterfaceInfo> list = new ArrayList<>();
		for (final NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
			if (!upOnly || ni.isUp())
				list.add(new NetworkInterfaceInfo(ni));
		return list;
	}

	/** The interface of that name in the list, or null. */
	public static NetworkInterfaceInfo findByNameIn(List<NetworkInterfaceInfo> list, String name) {
		for (final NetworkInterfaceInfo info : list)
			if (info.name.equals(name))
				return info;
		return null;
	}
}
