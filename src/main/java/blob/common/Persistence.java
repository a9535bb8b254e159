package blob.common;

import blob.host.ViewHost;
import blob.modules.Module;
import blob.session.SessionPresenter;

import java.io.File;
import java.io.IOException;

public final class Persistence {
	private Persistence() {
	}

	/** Saves the session's module of that id to its file in the workspace folder. */
	public static void save(ViewHost host, SessionPresenter presenter, int moduleId) throws IOException {
		for (final Module m : presenter.context.events.getModules())
			if (m.getDescriptor().id == moduleId)
				m.save(new File(presenter.workspace.getWorkspace().root, m.getConfigFileNames()[0]));
	}
}
