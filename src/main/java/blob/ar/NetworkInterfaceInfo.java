/*
 * Holds a network interface together with its name and display name, both read once at
 * construction.
 */
package blob.ar;

import java.net.NetworkInterface;

/** A network interface with its names. */
public final class NetworkInterfaceInfo {
	/**
	 * This name is what Main stores as the default interface and what findByNameIn matches
	 * against.
	 */
	public final String name;
	public final String displayName;
	public final NetworkInterface networkInterface;

	public NetworkInterfaceInfo(NetworkInterface networkInterface) {
		this.name = networkInterface.getName();
		this.displayName = networkInterface.getDisplayName();
		this.networkInterface = networkInterface;
	}
}
