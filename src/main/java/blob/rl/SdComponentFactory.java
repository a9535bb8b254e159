/*
 * Declares a component factory subtype that adds no members.
 */
package blob.rl;

import blob.zo.ComponentFactory;

public final class SdComponentFactory extends ComponentFactory {
}
