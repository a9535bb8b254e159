/*
 * A Property with an initial value and nothing added to it.
 */
package blob.observable;

public class SimpleProperty<T> extends Property<T> {
	public SimpleProperty(T value) {
		super(value);
	}
}
