package blob.timer;

import blob.async.Scheduler;
import blob.session.SessionPresenter;

/**
 * A one-shot timer of a session: pending from start() until it fires; by default it reconnects the
 * session's remote controller.
 */
public class TimeoutTask {
	public static long delay = 10 * 60 * 1000L;
	protected final SessionPresenter owner;
	public volatile boolean pending;
	public final Timer timer = new Timer();

	public TimeoutTask(SessionPresenter owner) {
		this.owner = owner;
	}

	public void start() {
		pending = true;
		timer.task = owner.scheduler.schedule(() -> {
			pending = false;
			timeout();
		}, delay);
	}

	public void timeout() {
		owner.remote.start();
	}

	public static final class Timer {
		public Scheduler.Task task;
	}
}
