package blob.device;

import blob.license.License;
import blob.navigator.Navigator;
import blob.session.SessionPresenter;
import blob.stack.PageStack;

/**
 * The device the session runs on: its window with the navigator, the window's page stack and the
 * licence state.
 */
public final class Device {
	public final PageStack pageStack = new PageStack();
	public final Window window;
	private final License license;

	public Device(License license, SessionPresenter presenter) {
		this.license = license;
		window = new Window(new Navigator(license.getManager(), presenter, pageStack));
	}

	public License getLicense() {
		return license;
	}

	public static final class Window {
		private final Navigator navigator;

		Window(Navigator navigator) {
			this.navigator = navigator;
		}

		public Navigator getNavigator() {
			return navigator;
		}
	}
}
