/*
 * An empty interface: implementing it adds no methods to a type.
 */
package blob.abd;

public interface Decoder {
}
