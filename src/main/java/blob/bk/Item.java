/*
 * An empty interface that declares no members for its implementers.
 */
package blob.bk;

public interface Item {
}
