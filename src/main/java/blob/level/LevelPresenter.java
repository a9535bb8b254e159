package blob.level;

import blob.host.HostView;
import blob.session.SessionPresenter;

/**
 * Shows a session's levels on its display.
 */
public final class LevelPresenter {
	public final HostView view;
	public final SessionPresenter session;

	public LevelPresenter(HostView view, SessionPresenter session) {
		this.view = view;
		this.session = session;
	}
}
