package blob.modules;

import blob.moduleinfo.ModuleDescriptor;

import java.io.File;
import java.io.IOException;

/**
 * A part of the app saved to and loaded from its own files in the data folder.
 */
public interface Module {
	int getPriority();

	boolean isEnabled();

	void save(File file) throws IOException;

	void load(File file) throws IOException;

	String[] getConfigFileNames();

	void clearAll();

	ModuleDescriptor getDescriptor();
}
