package blob.select;

import blob.observable.ChangeListener;
import blob.observable.Property;
import blob.patch.Option;

import java.util.Arrays;

/**
 * Keeps a text property and the index of its name in a list in step; a text no name has gives -1.
 */
public final class Selection implements ChangeListener<Object> {
	public final Property<Object> target;
	public final String[] names;
	public final Option[] options;
	public final Property<Integer> index = new Property<>(-1);

	public Selection(Property<Object> target, String[] names, Option[] options) {
		this.target = target;
		this.names = names;
		this.options = options;
		target.addListener(this);
		index.addListener((i, source) -> {
			if (source != this)
				target.set(i < 0 ? "" : names[i], this);
		});
		dataChanged(target.get(), null);
	}

	@Override
	public void dataChanged(Object value, Object source) {
		if (source != this)
			index.set(Arrays.asList(names).indexOf(value), this);
	}
}
