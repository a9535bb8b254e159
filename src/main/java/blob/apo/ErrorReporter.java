/*
 * Logs an exception's message and stack trace as a warning on the "blob" logger.
 */
package blob.apo;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class ErrorReporter {
	private ErrorReporter() {
	}

	public static void report(Exception e) {
		Logger.getLogger("blob").log(Level.WARNING, e.getMessage(), e);
	}
}
