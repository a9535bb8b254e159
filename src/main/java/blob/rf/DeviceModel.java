/*
 * Describes one device family: a numeric id, a display name, a lookup key, and the protocols that
 * can talk to it.
 */
package blob.rf;

import blob.protocol.Protocol;

public class DeviceModel {
	public final int id;
	public final String name;
	public final String key;
	public final Protocol[] protocols;
	public DeviceModel(int id, String name, String key, Protocol[] protocols) {
		this.id = id;
		this.name = name;
		this.key = key;
		this.protocols = protocols;
	}
}
