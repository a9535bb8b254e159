/*
 * Delivers events synchronously to listeners on the calling thread. Listeners sit in a
 * copy-on-write list, so one may register or unregister during a dispatch without disturbing the
 * pass already under way.
 */
package blob.events;

import blob.modules.Module;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each event to every registered listener, and keeps the app's modules.
 */
public class EventBus implements EventDispatcher {
	private final List<Listener> listeners = new CopyOnWriteArrayList<>();
	/**
	 * Plain list, handed out live by getModules.
	 */
	private final List<Module> modules = new ArrayList<>();

	public void register(Listener listener) {
		listeners.add(listener);
	}

	public void unregister(Listener listener) {
		listeners.remove(listener);
	}

	public void registerModule(Module module) {
		modules.add(module);
	}

	public List<Module> getModules() {
		return modules;
	}

	@Override
	public void dispatch(int type, Object payload, Object source) {
		// The int is an EventType ordinal; for example, 3 gives LICENSE_STATUS, and out-of-range
		// numbers throw.
		dispatch(EventType.values()[type], payload, source);
	}

	public void dispatch(EventType type, Object payload, Object source) {
		// One Event instance is shared by every listener in this pass.
		final Event event = new Event(type, payload);
		for (final Listener l : listeners)
			l.onEvent(event, source);
	}
}
