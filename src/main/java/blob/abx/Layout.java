/*
 * An empty interface that declares no methods for its implementers.
 */
package blob.abx;

public interface Layout {
}
