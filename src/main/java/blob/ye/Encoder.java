/*
 * Marker interface with no members; a Database creates one through createEncoder.
 */
package blob.ye;

public interface Encoder {
}
