/*
 * Empty interface; it declares nothing for an implementer to provide.
 */
package blob.yv;

public interface SecondaryAuxProvider {
}
