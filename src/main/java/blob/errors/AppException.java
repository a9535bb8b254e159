/*
 * A checked exception that carries only the message it is given.
 */
package blob.errors;

public class AppException extends Exception
{
	public AppException(String message)
	{
		super(message);
	}
}
