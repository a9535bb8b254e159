package blob.mixer;

import blob.session.SessionPresenter;

/**
 * Binds a session's layout to its presenter.
 */
public final class MixerBinding {
	public final SessionPresenter presenter;

	public MixerBinding(SessionPresenter presenter) {
		this.presenter = presenter;
	}
}
