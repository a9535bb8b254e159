/*
 * An empty marker interface with no methods declared.
 */
package blob.core;

public interface Target {
}
