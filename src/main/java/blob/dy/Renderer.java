/*
 * An empty interface with no methods declared.
 */
package blob.dy;

public interface Renderer {
}
