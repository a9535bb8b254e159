/*
 * A Binding that pairs a processor with a target and keeps both references without adding behavior
 * of its own.
 */
package blob.sources;

import blob.bindings.Binding;
import blob.core.Target;
import blob.processing.BaseProcessor;

public final class SourceBinding implements Binding {
	protected final BaseProcessor<?> processor;
	protected final Target target;

	public SourceBinding(BaseProcessor processor, Target target) {
		this.processor = processor;
		this.target = target;
	}
}
