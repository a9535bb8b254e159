/*
 * Recursive directory helpers. Deletion removes the children depth-first before the directory
 * itself, and deletes symbolic links as links without following them. Copying applies the filter
 * at every level, so a filter that rejects directories copies only top-level files. Existing
 * targets are overwritten, and attributes are copied only when preserveDates is set.
 */
package blob.io;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FileUtils
{
	public static void deleteDirectory(File dir) throws IOException
	{
		for (File f : dir.listFiles())
			if (f.isDirectory() && !Files.isSymbolicLink(f.toPath()))
				deleteDirectory(f);
			else
				Files.delete(f.toPath());
		Files.delete(dir.toPath());
	}

	/**
	 * Copies what the filter accepts from src into dst, replacing existing files.
	 */
	public static void copyDirectory(File src, File dst, boolean preserveDates, FileFilter filter) throws IOException
	{
		CopyOption[] options = preserveDates
			? new CopyOption[] { StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES }
			: new CopyOption[] { StandardCopyOption.REPLACE_EXISTING };
		Files.createDirectories(dst.toPath());
		for (File f : src.listFiles(filter))
			if (f.isDirectory())
				copyDirectory(f, new File(dst, f.getName()), preserveDates, filter);
			else
				Files.copy(f.toPath(), new File(dst, f.getName()).toPath(), options);
	}
}
