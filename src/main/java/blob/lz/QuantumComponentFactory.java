/*
 * A ComponentFactory subclass that adds nothing to its parent.
 */
package blob.lz;

import blob.zo.ComponentFactory;

public final class QuantumComponentFactory extends ComponentFactory {
}
