package blob.io;

import blob.ye.Database;
import blob.ye.Encoder;

/**
 * The layout of a console given by its counts: analog inputs and outputs, input channels, buses
 * and matrices, with one main.
 */
public final class IoConfig extends Database {
	public final int analogInputs;
	public final int analogOutputs;

	public IoConfig(int analogInputs, int analogOutputs, int inputs, int buses, int matrices) {
		this.analogInputs = analogInputs;
		this.analogOutputs = analogOutputs;
		dimA.size = inputs;
		dimB.size = buses;
		dimC.size = 1;
		dimD.size = matrices;
		dimA.link(dimB); dimA.link(dimC);
		dimC.link(dimB); updateOffsets();
	}

	@Override
	public String getFamily() { return "io"; }
	@Override
	public Encoder createEncoder() { return null; }
}
