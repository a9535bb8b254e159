package blob.meter;

import blob.host.HostView;
import blob.session.SessionPresenter;

/**
 * Shows a session's meters on its display.
 */
public final class MeterPresenter {
	public final SessionPresenter session;
	public final HostView view;

	public MeterPresenter(SessionPresenter session, HostView view) {
		this.session = session;
		this.view = view;
	}
}
