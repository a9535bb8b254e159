package blob.update;

import blob.binding.BoundValue;
import blob.processing.BaseProcessor;

import java.util.function.Supplier;

/**
 * Where a view's value goes: the model's current state value, on behalf of the processor.
 */
public final class ValueUpdater {
	public Supplier<BoundValue> state;
	public BaseProcessor<?> processor;

	public void bind(Supplier<BoundValue> state, BaseProcessor<?> processor) {
		this.state = state;
		this.processor = processor;
	}
}
