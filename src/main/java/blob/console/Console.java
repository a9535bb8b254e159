package blob.console;

import blob.host.Host;
import blob.io.IoConfig;
import blob.paths.RouteIds;
import blob.yj.TrackBase;

public class Console extends Host {
	public final RouteIds routes = new RouteIds();

	public Console(TrackBase track, IoConfig layout) {
		super(track, layout);
	}
}
