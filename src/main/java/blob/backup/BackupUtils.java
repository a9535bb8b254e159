/*
 * Packs a workspace directory into a zip backup with a small JSON meta entry, and restores an
 * extracted backup directory over the workspace. Both directions skip the licenses, .tmp and
 * .telemetry folders, names ending in .tmp, and .auth.json, so restore leaves those entries in the
 * workspace undeleted. The meta file marks a directory as a backup: createBackup writes it,
 * hasBackupMeta checks for it, and restoreBackup requires it and deletes it before copying.
 */
package blob.backup;

import blob.archive.Workspace;
import blob.archive.WorkspaceProvider;
import blob.archive.ZipBuilder;
import blob.config.Config;
import blob.config.ConfigWriter;
import blob.io.FileUtils;
import blob.paths.StoragePaths;
import blob.runtime.CoreService;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class BackupUtils
{
	/**
	 * Name of a folder inside an extracted backup that restoreBackup leaves out when copying into
	 * the workspace.
	 */
	public static final String backupDirName = "backup" + StoragePaths.ARCHIVE_SUFFIX;
	private static final String backupMetaFile = "backup_meta_info.json";

	/**
	 * Makes the same check restoreBackup makes before it will restore from configDir.
	 */
	public static boolean hasBackupMeta(File configDir)
	{
		return new File(configDir, backupMetaFile).exists();
	}

	public static void createBackup(Workspace source, File target)
		throws IOException
	{
		// create meta info
		Config config = new Config();
		// Seconds since the epoch, stored as a string.
		config.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		ConfigWriter configWriter = new ConfigWriter();
		String jsonMeta = configWriter.write(config);

		// create a zip with all files, except licenses, temp, telemetry and auth files
		CompositeFileFilter filter = new CompositeFileFilter();
		// Directory filters match a path prefix, so licenses/key.dat is rejected while
		// licenses.txt at the root is kept.
		for (String exclude : defaultExcludes())
			filter.addFilter(new DirectoryExclusionFilter(exclude));
		// Compared with the whole path string, not just its last segment.
		filter.addFilter(f -> !f.equals(".auth.json"));
		filter.addFilter(f -> !f.endsWith(".tmp"));

		ZipBuilder backupZip = new ZipBuilder();
		backupZip.addDirectory(source.root);
		backupZip.addEntry(os -> os.write(jsonMeta.getBytes(StandardCharsets.UTF_8)), backupMetaFile);
		// The meta entry's name passes all four filters: it starts with no excluded folder, is not
		// .auth.json and does not end in .tmp.
		backupZip.filter = filter;
		backupZip.writeTo(target);
	}

	private static List<String> defaultExcludes()
	{
		List<String> excludes = new ArrayList<>();
		excludes.add("licenses");
		excludes.add(".tmp");
		excludes.add(".telemetry");
		return excludes;
	}

	/**
	 * The target's name is kept so that, if the extracted backup lies directly in the workspace
	 * root, the deletion pass below leaves it alone. Nothing in the workspace is touched if the
	 * meta file is missing or cannot be deleted.
	 */
	public static void restoreBackup(WorkspaceProvider source, File target)
		throws IOException
	{
		Workspace workspace = source.getWorkspace();
		String cacheDirName = target.getName();

		File metaFile = new File(target, backupMetaFile);
		if (!metaFile.exists())
			throw new IOException("Meta file not found");

		// Deleting the meta file first keeps it from being copied into the workspace.
		if (!metaFile.delete())
			throw new IOException("Could not delete meta file");

		File backupDir = new File(target, backupDirName);

		// delete the current data
		// ignore licenses, temp files and auth
		List<String> excludes = defaultExcludes();

		// Only top-level entries are examined, and the exclusion list is matched against names
		// here, not path prefixes.
		for (File f : workspace.root.listFiles())
		{
			if (excludes.contains(f.getName()))
				continue;

			if (f.getName().endsWith(".tmp"))
				continue;

			if (f.getName().equals(".auth.json"))
				continue;

			// the directory holding the backup is kept
			if (f.isDirectory())
			{
				if (f.getName().equals(cacheDirName))
					continue;
				FileUtils.deleteDirectory(f);
			} else if (f.isFile())
				f.delete();
		}

		// Copies everything from the backup except the nested backup folder into the now-cleared
		// root.
		FileUtils.copyDirectory(target, workspace.root
			, true, f -> !f.equals(backupDir));

		// The engine restarts only when a core service instance exists; the extracted copy is
		// deleted afterwards either way.
		if (CoreService.instance != null)
			CoreService.instance.engine.restart();


		// delete the extracted backup
		FileUtils.deleteDirectory(target);
	}

	/**
	 * Accepts a path only when every added filter accepts it, stopping at the first rejection;
	 * with no filters it accepts everything.
	 */
	static final class CompositeFileFilter implements ZipBuilder.Filter
	{
		private final List<ZipBuilder.Filter> filters = new ArrayList<>();

		private CompositeFileFilter() { }

		public final void addFilter(ZipBuilder.Filter filter)
		{
			this.filters.add(filter);
		}

		@Override
		public final boolean accept(String path)
		{
			for (ZipBuilder.Filter filter : this.filters)
				if (!filter.accept(path))
					return false;

			return true;
		}
	}

	static final class DirectoryExclusionFilter implements ZipBuilder.Filter
	{
		private final String dirName;

		private DirectoryExclusionFilter(String dirName)
		{
			this.dirName = dirName;
		}

		@Override
		public final boolean accept(String path)
		{
			// Both separator styles are checked so the prefix match works with either slash.
			return !path.startsWith(dirName + "/")
				&& !path.startsWith(dirName + "\\");
		}
	}
}
