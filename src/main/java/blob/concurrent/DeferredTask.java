package blob.concurrent;

import blob.async.Scheduler;

/**
 * A task run later on the app's event thread, never inside the call that posts it.
 */
public final class DeferredTask {
	private final Runnable task;

	public DeferredTask(Runnable task) {
		this.task = task;
	}

	public void post() {
		Scheduler.main.schedule(task, 0);
	}
}
