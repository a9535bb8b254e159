/*
 * Builds main mixer presenters: the endpoint starts as a MixerModel, and prepare runs before each
 * presenter is constructed.
 */
package blob.mainmixer;

import blob.mixer.MixerModel;
import blob.session.SessionPresenterFactory;

public final class MixerPresenterFactory extends SessionPresenterFactory
{
	public MixerPresenterFactory()
	{
		endpoint = new MixerModel();
	}

	public final MainMixerPresenter createPresenter()
	{
		prepare();
		return new MainMixerPresenter(endpoint, scheduler, workspaceProvider);
	}
}
