package blob.session;

import blob.archive.Workspace;
import blob.archive.WorkspaceProvider;
import blob.async.Scheduler;
import blob.network.Endpoint;

import java.io.File;

/**
 * Makes a session presenter: prepare() gets the scheduler and the workspace of the data folder.
 */
public abstract class SessionPresenterFactory {
	public File dataFolder = new File(".");
	protected Endpoint endpoint;
	protected Scheduler scheduler;
	protected WorkspaceProvider workspaceProvider;

	protected void prepare() {
		scheduler = Scheduler.main;
		final Workspace workspace = new Workspace(dataFolder);
		workspaceProvider = () -> workspace;
	}
}
