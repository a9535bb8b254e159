/*
 * An empty interface with no methods declared.
 */
package blob.ds;

public interface ChannelListener {
}
