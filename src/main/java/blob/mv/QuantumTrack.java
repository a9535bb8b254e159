/*
 * Builds a DynamicsProcessor for itself and reports a single port, PortSpecs.of(1, 0);
 * QuantumDevice and SdDevice both create this track type.
 */
package blob.mv;

import blob.processing.BaseProcessor;
import blob.ex.Host;
import blob.mt.DynamicsProcessor;
import blob.yj.TrackBase;
import blob.za.PortSpec;
import blob.za.PortSpecs;

public final class QuantumTrack extends TrackBase
{
	public QuantumTrack(Host host, int index)
	{
		super(host, index);
	}
	
	@Override
	public final BaseProcessor<?> createProcessor() { return new DynamicsProcessor(this); }
	@Override
	public final PortSpec[] getPorts() { return new PortSpec[] { PortSpecs.of(1, 0) }; }
}
