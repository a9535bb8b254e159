/*
 * An empty interface with no methods of its own.
 */
package blob.ael;

public interface Style {
}
