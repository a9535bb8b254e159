/*
 * Computes MD5 digests of byte arrays with a fresh MessageDigest on each call.
 */
package blob.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtil {
	private HashUtil() {
	}

	/** The 16-byte MD5 digest of the data. */
	public static byte[] hash(byte[] data) {
		try {
			return MessageDigest.getInstance("MD5").digest(data);
		} catch (NoSuchAlgorithmException e) {
			// Java platforms are required to provide MD5, so this path is not expected in
			// practice.
			throw new IllegalStateException(e);
		}
	}
}
