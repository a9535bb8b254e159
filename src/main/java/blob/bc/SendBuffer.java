package blob.bc;

import blob.timeout.TimeoutListener;

/**
 * A timer that calls its listener's timeout() between start() and stop(), once or, when
 * repeating, on every period.
 */
public abstract class SendBuffer {
	public boolean repeating;
	public TimeoutListener listener;

	/** Starts the timer, restarting it when it runs. */
	public abstract void start();

	public abstract void stop();
}
