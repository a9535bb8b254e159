/*
 * Carries the reason why licence text could not be read at all.
 */
package blob.verification;

public final class InvalidLicenseException extends Exception
{
	public InvalidLicenseException(String message)
	{
		super(message);
	}
}
