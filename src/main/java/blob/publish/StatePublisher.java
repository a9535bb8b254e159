package blob.publish;

import blob.remote.RemoteController;
import blob.stack.PageStack;

/**
 * A state that a remote controller serves under a path: the last published value, sent to every open session;
 * it hears the changes of its page stack.
 */
public abstract class StatePublisher<T> implements PageStack.Listener {
	protected final PageStack stack;
	public T value;
	public String path;
	public RemoteController<?> controller;

	protected StatePublisher(PageStack stack, T value) {
		this.stack = stack;
		this.value = value;
		stack.addListener(this);
	}

	public abstract void update();

	public void publish(T value, Object source) {
		this.value = value;
		if (controller != null)
			controller.send(path, value);
	}
}
