/*
 * Reads or writes a whole file as one string through java.nio Files; writing creates the file or
 * truncates an existing one.
 */
package blob.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class FileUtil
{
	public static String readText(File file) throws IOException
	{
		return Files.readString(file.toPath());
	}

	public static void writeText(File file, String text) throws IOException
	{
		Files.writeString(file.toPath(), text);
	}
}
