/*
 * A root folder, held as given, with no checks on it.
 */
package blob.archive;

import java.io.File;

public final class Workspace
{
	public final File root;

	public Workspace(File root)
	{
		this.root = root;
	}
}
