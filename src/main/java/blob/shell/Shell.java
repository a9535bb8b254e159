package blob.shell;

import blob.host.ViewHost;
import blob.licensing.LicenseManager;
import blob.panel.Panel;
import blob.panels.ToolPanel;
import blob.processing.BaseProcessor;
import blob.scope.ScopePanel;
import blob.session.SessionPresenter;

/**
 * What a tool is handed: the licence service, the session's presenter and processor. It is also
 * the window the tool runs in, which keeps what it would show (nothing draws).
 */
public class Shell implements ViewHost {
	private final LicenseManager licenses;
	public final SessionPresenter presenter;
	public final BaseProcessor<?> processor;
	public String title;
	public String subtitle;
	public Panel content;
	public ToolPanel panel;
	public Object overlay;
	public boolean closed;

	public Shell(LicenseManager licenses, SessionPresenter presenter, BaseProcessor<?> processor) {
		this.licenses = licenses;
		this.presenter = presenter;
		this.processor = processor;
	}

	public LicenseManager licenses() {
		return licenses;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	@Override
	public void setContent(Panel content) {
		this.content = content;
	}

	@Override
	public ToolPanel openTool(int id) {
		return id == 18 ? new ScopePanel(this) : new ToolPanel(this, id);
	}

	@Override
	public void showPanel(ToolPanel panel) {
		this.panel = panel;
	}

	@Override
	public void show(Object overlay) {
		this.overlay = overlay;
	}

	@Override
	public void close() {
		closed = true;
	}
}
