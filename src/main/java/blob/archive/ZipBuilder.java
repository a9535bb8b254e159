/*
 * Writes a zip file from folders and generated entries. The added folders are walked recursively
 * and written first, in the order they were added; the named entries follow in insertion order.
 * The same filter decides both the folder paths and the entry names.
 */
package blob.archive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Collects folders and generated entries; writeTo applies the filter to each path relative to its
 * added folder ("dir/file"), a folder's own name included.
 */
public final class ZipBuilder
{
	public interface Filter { boolean accept(String path); }

	public interface EntryWriter { void write(OutputStream out) throws IOException; }

	public Filter filter = path -> true;
	private final List<File> dirs = new ArrayList<>();
	private final Map<String, EntryWriter> entries = new LinkedHashMap<>();

	public void addDirectory(File dir)
	{
		dirs.add(dir);
	}

	public void addEntry(EntryWriter writer, String name)
	{
		// A second entry with the same name replaces its writer but keeps the entry's first
		// position in the map.
		entries.put(name, writer);
	}

	public void writeTo(File target) throws IOException
	{
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(target)))
		{
			for (File dir : dirs)
				addFiles(zip, dir, "");
			for (Map.Entry<String, EntryWriter> entry : entries.entrySet())
				if (filter.accept(entry.getKey()))
				{
					zip.putNextEntry(new ZipEntry(entry.getKey()));
					// The writer writes into the open entry of the shared stream; the entry is
					// closed here afterwards.
					entry.getValue().write(zip);
					zip.closeEntry();
				}
		}
	}

	private void addFiles(ZipOutputStream zip, File dir, String prefix) throws IOException
	{
		// listFiles returns null for a path that is not a folder or cannot be read, and the loop
		// then throws.
		for (File f : dir.listFiles())
		{
			// Paths leave out the added folder itself, so "root/sub/f" inside the added "root" is
			// written as "sub/f".
			String path = prefix + f.getName();
			// A rejected folder skips its whole subtree; e.g. rejecting "cache" drops
			// "cache/a.txt" without testing it.
			if (!filter.accept(path))
				continue;
			if (f.isDirectory())
				addFiles(zip, f, path + "/");
			else
			{
				zip.putNextEntry(new ZipEntry(path));
				Files.copy(f.toPath(), zip);
				zip.closeEntry();
			}
		}
	}
}
