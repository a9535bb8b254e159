/*
 * A container presenter that keeps the session presenter given at construction, returned by
 * getHost, plus a public handlerDisabled flag that stays false until set.
 */
package blob.panel;

import blob.presenter.ContainerPresenter;
import blob.session.SessionPresenter;

/**
 * The parent of a session's device presenters.
 */
public class DevicePanel extends ContainerPresenter {
	public boolean handlerDisabled;
	private final SessionPresenter host;

	public DevicePanel(SessionPresenter host, String title, String unit, int precision) {
		super(title, unit, precision);
		this.host = host;
	}

	public SessionPresenter getHost() {
		return host;
	}
}
