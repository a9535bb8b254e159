package blob.scope;

import blob.config.Config;
import blob.panels.ToolPanel;
import blob.view.ViewContext;

/**
 * The scope tool (18); "sScopes" lists the module ids it shows.
 */
public final class ScopePanel extends ToolPanel {
	public int[] scopes = new int[0];

	public ScopePanel(ViewContext context) {
		super(context, 18);
	}

	@Override
	public void configure(Config config) {
		scopes = config.getInts("sScopes");
	}
}
