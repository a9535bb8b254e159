package blob.aaz;

import blob.timeout.TimeoutListener;

/** Told when a connection's peer stops answering. */
public interface ConnectionHandler extends TimeoutListener {
}
