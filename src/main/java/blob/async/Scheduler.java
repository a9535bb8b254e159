/*
 * Runs delayed tasks on one shared daemon thread, so tasks never overlap, and pending tasks do not
 * keep the JVM alive.
 */
package blob.async;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The app's event thread: posted tasks run on it in order, later ones after their delay.
 */
public final class Scheduler {
	public static final Scheduler main = new Scheduler();
	private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
		final Thread t = new Thread(r, "events");
		t.setDaemon(true);
		return t;
	});

	public Task schedule(Runnable task, long delay) {
		// The delay is in milliseconds; the returned handle wraps the future so the task can be
		// cancelled.
		return new Task(executor.schedule(task, delay, TimeUnit.MILLISECONDS));
	}

	public static final class Task {
		private final ScheduledFuture<?> future;

		Task(ScheduledFuture<?> future) {
			this.future = future;
		}

		public void cancel() {
			// false lets a task that is already running finish; cancelling a task that is done has
			// no effect.
			future.cancel(false);
		}
	}
}
