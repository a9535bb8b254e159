package blob.navigator;

import blob.licensing.LicenseManager;
import blob.navigation.ChannelLinksPage;
import blob.navigation.RfDevicesPage;
import blob.page.Page;
import blob.rackgroup.RackGroupTool;
import blob.session.SessionPresenter;
import blob.shell.Shell;
import blob.stack.PageStack;
import blob.superracktool.SuperRackTool;
import blob.tool.Tool;

import java.util.function.Consumer;

/**
 * Creates the program's pages by id and opens them on the window's page stack; as the window it
 * also hosts what a presenter shows (toasts).
 */
public class Navigator extends Shell {
	private final PageStack stack;

	public Navigator(LicenseManager licenses, SessionPresenter presenter, PageStack stack) {
		super(licenses, presenter, null);
		this.stack = stack;
	}

	/**
	 * A new page for the id, null for an id the program has no page for.
	 */
	public Page<?, ?, ?> create(int id) {
		switch (id) {
			case 62:
				return new ChannelLinksPage(this, presenter, stack);
			case 80:
				return new RfDevicesPage(presenter, stack);
			case 83:
				return new SuperRackTool(window());
			case RackGroupTool.ID:
				return new RackGroupTool(window());
			default:
				return null;
		}
	}

	/**
	 * The window a tool runs in: a new subtitle tells the stack the tool changed, closing it takes
	 * the tool off the stack.
	 */
	private Shell window() {
		return new Shell(licenses(), presenter, presenter.processor) {
			@Override
			public void setSubtitle(String subtitle) {
				super.setSubtitle(subtitle);
				forTool(stack::pageChanged);
			}

			@Override
			public void close() {
				super.close();
				forTool(stack::remove);
			}

			private void forTool(Consumer<Page<?, ?, ?>> action) {
				for (Page<?, ?, ?> page : stack.getPages())
					if (page instanceof Tool && ((Tool) page).services == this)
						action.accept(page);
			}
		};
	}

	public void open(Page<?, ?, ?> page) {
		stack.push(page, p -> {});
	}
}
