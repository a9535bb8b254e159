/*
 * An empty type whose instances carry no data.
 */
package blob.ez;

public final class PortInfo {
}
