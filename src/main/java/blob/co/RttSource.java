package blob.co;

import blob.abw.RttListener;

/** Takes the smoothed round-trip time of a connection. */
public interface RttSource extends RttListener {
}
