/*
 * Signals that a licence's signature failed verification; the parsed licence is kept.
 */
package blob.verification;

import blob.model.License;

public final class LicenseRejectedException extends LicenseCheckException
{
	public LicenseRejectedException(License license)
	{
		super("License signature not valid", license);
	}
}
