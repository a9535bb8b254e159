/*
 * An empty interface with no methods of its own.
 */
package blob.bindings;

public interface Binding {
}
