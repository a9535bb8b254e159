package blob.verification;

import blob.model.License;

/**
 * A well-formed licence that failed a check; the licence is kept so it can be listed and removed.
 */
public abstract class LicenseCheckException extends Exception
{
	public final License license;

	protected LicenseCheckException(String message, License license)
	{
		super(message);
		this.license = license;
	}
}
