/*
 * Declares an engine whose restart may fail with an I/O error.
 */
package blob.runtime;

import java.io.IOException;

public interface Engine
{
	void restart() throws IOException;
}
