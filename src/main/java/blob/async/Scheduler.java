package blob.async;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The app's event thread: posted tasks run on it in order, later ones after their delay.
 */
public final class Scheduler {
	public static final Scheduler main = new Scheduler();
	private final Timer timer = new Timer("events", true);

	public TimerTask schedule(Runnable task, long delay) {
		final TimerTask t = new TimerTask() {
			@Override
			public void run() {
				task.run();
			}
		};
		timer.schedule(t, delay);
		return t;
	}
}
