/*
 * Holds a base for routers that keep the processor they route for and create ports from a group,
 * index and type.
 */
package blob.patch;

public final class Routers {
	private Routers() {
	}

	public abstract static class Base<T> implements Router {
		public final T processor;

		protected Base(T processor) {
			this.processor = processor;
		}

		protected Router.Port port(int group, int index, PortType type) {
			return new Router.Port(group, index, type);
		}
	}
}
