package blob.async;

import java.util.function.Consumer;

/**
 * A completed result; then() runs its action on it at once.
 */
public final class Promise<T> {
	private final T value;

	public Promise(T value) {
		this.value = value;
	}

	public Promise<Void> then(Consumer<? super T> action) {
		action.accept(value);
		return new Promise<>(null);
	}
}
