/*
 * Keeps the suffix that archive file names end with.
 */
package blob.paths;

public final class StoragePaths
{
	public static final String ARCHIVE_SUFFIX = ".zip";
}
