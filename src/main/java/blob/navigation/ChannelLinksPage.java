/*
 * Opening builds a channel presenter over the mixer state, attaches it through a gate and loads
 * it, then listens to the MS-links and quick-gang flags; close() undoes each of these, so it must
 * follow open(). Any new text in the device view or change to either flag marks this page changed
 * on the stack, and saveState writes those three values.
 */
package blob.navigation;

import blob.config.Config;
import blob.devicepresenter.ChannelPresenter;
import blob.mainmixer.GatedListener;
import blob.navigator.Navigator;
import blob.observable.ChangeListener;
import blob.presenter.ContainerPresenter;
import blob.presenter.Model;
import blob.session.SessionPresenter;
import blob.stack.PageStack;
import blob.widget.DeviceView;

/**
 * Page 62: the session's channel links, MS links and quick gang, for the selected channel; the
 * stack hears when one of them changes.
 */
public final class ChannelLinksPage extends NavigationPage implements ChangeListener<Boolean> {
	private final SessionPresenter presenter;
	private final Navigator navigator;
	private final PageStack stack;
	private final DeviceView channel;
	/**
	 * Set only in open(), and close() reads it, so close must come after open.
	 */
	private GatedListener gate;

	public ChannelLinksPage(Navigator navigator, SessionPresenter presenter, PageStack stack) {
		index = 62;
		this.navigator = navigator;
		this.presenter = presenter;
		this.stack = stack;
		// Overriding showText makes each new channel text also mark the page changed on the stack.
		channel = new DeviceView(navigator) {
			@Override
			public void showText(String text) {
				super.showText(text);
				stack.pageChanged(ChannelLinksPage.this);
			}
		};
	}

	@Override
	public void open() {
		final ChannelPresenter p = new ChannelPresenter(navigator, new ContainerPresenter("Channel Links", "", 0), channel, presenter.processor);
		p.model = new Model(presenter.context.mixer.mixerState, null, 0);
		gate = new GatedListener(p);
		gate.attach(p.model);
		p.load();
		presenter.channelLinks.msLinks.addListener(this);
		presenter.channelLinks.quickGang.addListener(this);
	}

	@Override
	public void close() {
		gate.detach();
		presenter.channelLinks.msLinks.removeListener(this);
		presenter.channelLinks.quickGang.removeListener(this);
	}

	@Override
	public void dataChanged(Boolean value, Object source) {
		stack.pageChanged(this);
	}

	@Override
	public void saveState(Config config) {
		// The channel key is skipped while no text has been shown, so a saved config may lack it.
		if (channel.text != null)
			config.putString("channel", channel.text);
		config.putBoolean("msLinks", presenter.channelLinks.msLinks.get());
		config.putBoolean("quickGang", presenter.channelLinks.quickGang.get());
	}
}
