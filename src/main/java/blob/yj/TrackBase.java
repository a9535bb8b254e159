package blob.yj;

import blob.ex.Host;
import blob.processing.BaseProcessor;
import blob.za.PortSpec;

/**
 * One track of a device: the model id it was made for and the processor it creates.
 */
public abstract class TrackBase {
	public final Host host;
	public final int index;

	protected TrackBase(Host host, int index) {
		this.host = host;
		this.index = index;
	}

	public abstract BaseProcessor<?> createProcessor();

	public abstract PortSpec[] getPorts();
}
