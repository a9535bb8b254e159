package blob.host;

import blob.panel.Panel;
import blob.panels.ToolPanel;
import blob.view.ViewContext;

/**
 * The window a tool runs in: its title, subtitle and content, the panels and overlays it shows.
 */
public interface ViewHost extends ViewContext {
	void setTitle(String title);

	void setSubtitle(String subtitle);

	void setContent(Panel content);

	ToolPanel openTool(int id);

	void showPanel(ToolPanel panel);

	/** Shows a dialog or a toast's text until it is closed or replaced. */
	void show(Object overlay);

	void close();
}
