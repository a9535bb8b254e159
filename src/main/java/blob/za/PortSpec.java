/*
 * Immutable input and output counts; outside this package they are built through PortSpecs.
 */
package blob.za;

public final class PortSpec {
	public final int inputs;
	public final int outputs;

	PortSpec(int inputs, int outputs) {
		this.inputs = inputs;
		this.outputs = outputs;
	}
}
