package blob.panels;

import blob.config.Config;
import blob.panel.Panel;
import blob.view.ViewContext;

/**
 * A panel a tool opens by id, set up from a config.
 */
public class ToolPanel extends Panel {
	public final int id;

	public ToolPanel(ViewContext context, int id) {
		super(context);
		this.id = id;
	}

	public void configure(Config config) {
	}
}
