package blob.stack;

import blob.page.Page;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * The window's open pages, the top one last; listeners hear each change.
 */
public class PageStack {
	public interface Listener {
		void pageChanged(Page<?, ?, ?> page);

		void stackChanged();
	}

	public boolean active = true;
	private final List<Page<?, ?, ?>> pages = new ArrayList<>();
	private final List<Listener> listeners = new CopyOnWriteArrayList<>();

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	public synchronized void push(Page<?, ?, ?> page, Consumer<Page<?, ?, ?>> opened) {
		pages.add(page);
		page.open();
		stackChanged();
		opened.accept(page);
	}

	public synchronized void remove(Page<?, ?, ?> page) {
		if (pages.remove(page)) {
			page.close();
			stackChanged();
		}
	}

	/**
	 * The layer at that position, null when there is none.
	 */
	public synchronized Layer getLayer(int index) {
		return index >= 0 && index < pages.size() ? new Layer(this, pages.get(index)) : null;
	}

	public synchronized Page[] getPages() {
		return pages.toArray(new Page[0]);
	}

	public boolean isActive() {
		return active;
	}

	/** Tells the listeners that what the page saves has changed. */
	public synchronized void pageChanged(Page<?, ?, ?> page) {
		for (Listener l : listeners)
			l.pageChanged(page);
	}

	private void stackChanged() {
		for (Listener l : listeners)
			l.stackChanged();
	}
}
