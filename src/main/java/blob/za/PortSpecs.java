/*
 * Static factory that gives outside code access to PortSpec's package-private constructor.
 */
package blob.za;

public final class PortSpecs {
	private PortSpecs() {
	}

	public static PortSpec of(int inputs, int outputs) {
		return new PortSpec(inputs, outputs);
	}
}
