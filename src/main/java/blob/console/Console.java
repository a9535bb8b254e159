/*
 * A Host built from a track and an I/O layout, adding nothing.
 */
package blob.console;

import blob.host.Host;
import blob.io.IoConfig;
import blob.yj.TrackBase;

public class Console extends Host {
	public Console(TrackBase track, IoConfig layout) {
		super(track, layout);
	}
}
