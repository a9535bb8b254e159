/*
 * A checked exception wrapping the cause of a failed hardware id lookup.
 */
package blob.hardware;

public final class HardwareIdException extends Exception
{
	public HardwareIdException(Throwable cause)
	{
		super(cause);
	}
}
