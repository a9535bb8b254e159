/*
 * Accepts names ending in the given suffix, compared case-sensitively, so ".txt" passes "a.txt"
 * but not "a.TXT".
 */
package blob.io;

import java.io.File;
import java.io.FilenameFilter;

public final class ExtensionFilter implements FilenameFilter
{
	private final String extension;

	public ExtensionFilter(String extension)
	{
		this.extension = extension;
	}

	@Override
	public boolean accept(File dir, String name)
	{
		return name.endsWith(extension);
	}
}
