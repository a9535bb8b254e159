/*
 * Remote controller for the mixer's page stack: it answers view-open and view-back messages and
 * publishes the stack's state as compact JSON. start needs a presenter that already has a device,
 * because it takes the page stack and navigator from it. Messages the base controller handles
 * never reach the view actions here.
 */
package blob.viewstate;

import blob.config.Config;
import blob.config.ConfigException;
import blob.config.ConfigReader;
import blob.config.ConfigWriter;
import blob.json.CompactFormat;
import blob.lifecycle.Managed;
import blob.mainmixer.MainMixerPresenter;
import blob.message.Message;
import blob.navigator.Navigator;
import blob.network.Endpoint;
import blob.page.Page;
import blob.publish.StatePublisher;
import blob.remote.RemoteController;
import blob.stack.Layer;
import blob.stack.PageStack;

import java.io.IOException;
import java.net.InetAddress;

public final class ViewActionHandler extends RemoteController<MainMixerPresenter>
{
	@Managed
	private PageStack viewManager;
	@Managed
	private Navigator navigator;

	public ViewActionHandler(Endpoint context, MainMixerPresenter presenter)
	{
		super(context, presenter);
	}

	@Override
	public final void start()
	{
		// handle uses these fields, so start needs to run before view messages are handled.
		viewManager = presenter.device.pageStack;
		navigator = presenter.device.window.getNavigator();
		// The updater publishes the stack state under this address.
		register(new ViewStateUpdater(viewManager)
			, "/state/view/id");

		super.start();
	}

	@Override
	public final boolean handle(Message message, InetAddress remoteAddress)
	{
		if (super.handle(message, remoteAddress))
			return true;

		String addr = message.address;

		// Expects an int page id and a config string; an empty string opens the page without any
		// config.
		if ("/action/view/open".equals(addr))
		{
			// Malformed requests and unknown page ids return true, so they count as handled and
			// go no further.
			if (message.args.length != 2)
				return true;

			int pageId = (int) message.args[0];
			String configString = (String) message.args[1];
			Page page = navigator.create(pageId);
			if (page == null)
				return true;

			if (!configString.isEmpty())
			{
				ConfigWriter configWriter = new ConfigWriter();
				// A config that fails to read is ignored, and the page still opens without it.
				try
				{
					Config configuration = configWriter.read(configString);
					page.applyConfig(configuration);
				}
				catch (IOException ignored) { }
			}

			// The push callback is empty, so no result is reported back.
			viewManager.push(page, req -> {});
			return true;
		}

		if ("/action/view/back".equals(addr))
		{
			// The layer index comes from the message value, not its args; a missing layer is
			// ignored.
			int layerIndex = (int) message.value;
			Layer layer = viewManager.getLayer(layerIndex);
			if (layer == null)
				return true;

			layer.getController().back();
			return true;
		}

		// Any other address is reported as not handled.
		return false;
	}

	/**
	 * Rebuilds the whole stack state on each page or stack change and publishes it as a JSON
	 * string; its initial value is the empty string.
	 */
	public static final class ViewStateUpdater extends StatePublisher<String>
	{
		public ViewStateUpdater(PageStack manager)
		{
			super(manager, "");
		}

		@Override
		public final void update()
		{
			// Nothing is published while the stack is inactive.
			if (!stack.isActive())
				return;

			Page[] pages = stack.getPages();
			ViewState viewState = new ViewState();
			// Empty slots are skipped and entries carry page.index, so pages [A with index 0,
			// null, B with index 2] give two entries with i 0 and 2.
			for (int i = 0; i < pages.length; i++)
			{
				Page page = pages[i];
				if (page == null)
					continue;

				Config layerState = new Config();
				page.saveState(layerState);

				ViewState.ViewStateEntry viewStateEntry = new ViewState.ViewStateEntry();
				viewStateEntry.index = page.index;
				viewStateEntry.payload = layerState;
				viewState.entries.add(viewStateEntry);
			}

			ConfigWriter configWriter = new ConfigWriter();
			configWriter.format = new CompactFormat();
			// A ConfigException drops this update without publishing.
			try
			{
				// Fields are written under their ConfigField keys: a for the list, and i and p for
				// each entry.
				Config stateConfig = ConfigReader.fromObject(viewState, false);
				String jsonString = configWriter.write(stateConfig);
				publish(jsonString, this);
			} catch (ConfigException ignored) { }
		}

		@Override
		public final void pageChanged(Page<?, ?, ?> page)
		{
			update();
		}

		@Override
		public final void stackChanged()
		{
			update();
		}
	}
}
