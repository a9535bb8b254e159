/*
 * Empty interface; it declares nothing for an implementer to provide.
 */
package blob.yu;

public interface AuxProvider {
}
