/*
 * Runs SendBuffer timeouts on one daemon timer thread that every instance shares, so the callbacks
 * of all buffers run one after another, never at once.
 */
package blob.app;

import blob.bc.SendBuffer;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A SendBuffer on a shared daemon timer thread: first tick after the delay, then one per period.
 */
public final class TimedSendBuffer extends SendBuffer {
	private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
		final Thread t = new Thread(r, "send-timer");
		t.setDaemon(true);
		return t;
	});
	private final int delay, period;
	private ScheduledFuture<?> future;

	public TimedSendBuffer(int delayMs, int periodMs) {
		this.delay = delayMs;
		this.period = periodMs;
	}

	@Override
	public synchronized void start() {
		// Any running schedule is cancelled first, so a second start() restarts the timer instead
		// of adding another one.
		stop();
		// The listener field is read at each tick, so replacing the listener takes effect from the
		// next tick.
		final Runnable tick = () -> listener.timeout();
		future = repeating ? TIMER.scheduleAtFixedRate(tick, delay, period, TimeUnit.MILLISECONDS)
				: TIMER.schedule(tick, delay, TimeUnit.MILLISECONDS);
	}

	@Override
	public synchronized void stop() {
		if (future != null)
			future.cancel(false);
		future = null;
	}
}
