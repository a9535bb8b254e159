/*
 * Declares an encoder type with no members of its own.
 */
package blob.qq;

import blob.ye.Encoder;

public final class DsdEncoder implements Encoder {
}
