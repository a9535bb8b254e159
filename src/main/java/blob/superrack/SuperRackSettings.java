/*
 * Persisted SuperRack options: the enabled flag, the channel-select and snap modes, and the links
 * that map a referenced address to a 1-based rack index.
 */
package blob.superrack;

import blob.addressing.Address;
import blob.annotations.ConfigField;

import java.util.ArrayList;
import java.util.List;

public final class SuperRackSettings {
	@ConfigField(key = "on")
	public boolean enabled;
	@ConfigField(key = "links")
	public final List<Link> links = new ArrayList<Link>();
	@ConfigField(key = "chSel")
	public boolean chSel = true;
	@ConfigField(key = "snap")
	public boolean snap = false;

	public static final class Link {
		@ConfigField(key = "ref")
		public Address reference;
		@ConfigField(key = "ri")
		public int routeIndex;
	}
}
