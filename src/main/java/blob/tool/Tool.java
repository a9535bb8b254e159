package blob.tool;

import blob.config.Config;
import blob.host.ViewHost;
import blob.menu.ActionMenu;
import blob.navigation.NavigationPage;
import blob.processing.BaseProcessor;
import blob.session.SessionPresenter;
import blob.shell.Shell;
import blob.view.LayoutChild;

/**
 * A page that runs in a host window: opening attaches the host, sets the tool up and builds its
 * menu; a menu entry's id reaches onAction; its settings are the page's config.
 */
public abstract class Tool extends NavigationPage {
	public ViewHost host;
	public final Shell services;
	public final SessionPresenter presenter;
	public final BaseProcessor<?> processor;
	public final ActionMenu actions = new ActionMenu();

	public Tool(Shell shell, int toolId) {
		this.services = shell;
		this.presenter = shell.presenter;
		this.processor = shell.processor;
		this.index = toolId;
	}

	/** Opens in the window it was handed. */
	@Override
	public final void open() {
		this.host = services;
		setup();
		buildMenu(actions);
	}

	public abstract void setup();

	public void buildMenu(ActionMenu menu) {
	}

	public boolean onAction(int action, LayoutChild sender) {
		return false;
	}

	public void close() {
	}

	public void load(Config settings) {
	}

	public void save(Config settings) {
	}

	@Override
	public final void applyConfig(Config config) {
		load(config);
	}

	@Override
	public final void saveState(Config config) {
		save(config);
	}
}
