/*
 * Round-trips a workspace through createBackup and restoreBackup in temporary folders. Each
 * written file holds its own relative path, so restored content shows where it came from. The
 * first test checks which entries the zip leaves out. It also checks that a restore replaces data
 * but keeps the target's licences and auth file, removes the extracted folder and requests exactly
 * one restart. The second test checks that a restore refuses a folder without the meta file and
 * changes nothing.
 */
package blob.backup;

import blob.archive.Workspace;
import blob.runtime.CoreService;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import static org.junit.jupiter.api.Assertions.*;

class BackupUtilsTest
{
	@TempDir
	Path tmp;

	/**
	 * Clears the shared CoreService instance so that a restart hook set in one test does not leak
	 * into the next.
	 */
	@AfterEach
	void noCore()
	{
		CoreService.instance = null;
	}

	private File write(String path) throws IOException
	{
		File f = tmp.resolve(path).toFile();
		f.getParentFile().mkdirs();
		Files.writeString(f.toPath(), path);
		return f;
	}

	@Test
	void backupRestoresDataWithoutExcludedEntries() throws Exception
	{
		for (String p : new String[] { "a/data/mix.json", "a/top.json", "a/licenses/l.lic", "a/.tmp/x", "a/.telemetry/t", "a/y.tmp", "a/.auth.json",
			"b/licenses/keep.lic", "b/.auth.json", "b/old.json", "b/olddir/x.json" })
			write(p);
		File zip = tmp.resolve("backup.zip").toFile();
		BackupUtils.createBackup(new Workspace(tmp.resolve("a").toFile()), zip);

		List<String> names = new ArrayList<>();
		File extracted = tmp.resolve("b/restore").toFile();
		try (ZipFile z = new ZipFile(zip))
		{
			for (ZipEntry e : z.stream().toList())
			{
				names.add(e.getName());
				File out = new File(extracted, e.getName());
				out.getParentFile().mkdirs();
				Files.copy(z.getInputStream(e), out.toPath());
			}
		}
		// Licences, .tmp, .telemetry, *.tmp files and .auth.json are left out, and a
		// backup_meta_info.json entry is added.
		assertEquals(List.of("backup_meta_info.json", "data/mix.json", "top.json"), names.stream().sorted().toList());
		assertTrue(BackupUtils.hasBackupMeta(extracted));
		// A copy of the zip is placed in the extracted folder under backupDirName; the restore
		// must not carry it into the workspace.
		Files.copy(zip.toPath(), new File(extracted, BackupUtils.backupDirName).toPath());

		int[] restarts = { 0 };
		CoreService.instance = new CoreService(() -> restarts[0]++);
		File b = tmp.resolve("b").toFile();
		BackupUtils.restoreBackup(() -> new Workspace(b), extracted);

		assertEquals("a/data/mix.json", Files.readString(b.toPath().resolve("data/mix.json")));
		assertTrue(new File(b, "top.json").exists() && new File(b, "licenses/keep.lic").exists() && new File(b, ".auth.json").exists());
		// Target files missing from the backup are deleted, and the source's licence, never
		// archived, does not appear.
		assertFalse(new File(b, "old.json").exists() || new File(b, "olddir").exists() || new File(b, "licenses/l.lic").exists());
		assertFalse(new File(b, "backup_meta_info.json").exists() || new File(b, BackupUtils.backupDirName).exists() || extracted.exists());
		assertEquals(1, restarts[0]);
	}

	@Test
	void restoreWithoutMetaFileFails() throws Exception
	{
		File data = write("b/data.json");
		File extracted = write("x/data.json").getParentFile();
		IOException e = assertThrows(IOException.class, () -> BackupUtils.restoreBackup(() -> new Workspace(data.getParentFile()), extracted));
		assertEquals("Meta file not found", e.getMessage());
		// The failed restore leaves the existing workspace file in place.
		assertTrue(data.exists());
	}
}
