/*
 * A callback that receives the new round-trip time value whenever it changes.
 */
package blob.abw;

public interface RttListener {
	void onRttChanged(double rtt);
}
