package blob.actions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Actions run in order on one worker once started; before that they wait.
 */
public final class ActionQueue {
	private final List<Action> waiting = new ArrayList<>();
	private ExecutorService worker;

	public synchronized void add(Action action) {
		if (worker != null)
			worker.execute(action);
		else
			waiting.add(action);
	}

	public synchronized void start() {
		worker = Executors.newSingleThreadExecutor(r -> {
			final Thread t = new Thread(r, "actions");
			t.setDaemon(true);
			return t;
		});
		for (Action a : waiting)
			worker.execute(a);
		waiting.clear();
	}

	public synchronized void stop() {
		if (worker != null)
			worker.shutdownNow();
		worker = null;
	}

	public synchronized void clear() {
		waiting.clear();
	}

	/**
	 * Drops every action not yet run, and stops the worker.
	 */
	public void reset() {
		stop();
		clear();
	}
}
