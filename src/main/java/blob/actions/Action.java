package blob.actions;

/**
 * Work a session queues: prepared when queued, run in order on the queue's worker.
 */
public interface Action extends Runnable {
	void prepare();
}
