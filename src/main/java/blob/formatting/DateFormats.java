/*
 * Returns a medium-style date formatter for the JVM's default locale.
 */
package blob.formatting;

import java.text.DateFormat;

public final class DateFormats
{
	public static DateFormat dateFormat()
	{
		return DateFormat.getDateInstance(DateFormat.MEDIUM);
	}
}
