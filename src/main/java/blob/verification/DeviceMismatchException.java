/*
 * Signals that a licence with a valid signature names a different hardware id from this device.
 */
package blob.verification;

import blob.model.License;

public final class DeviceMismatchException extends LicenseCheckException
{
	public DeviceMismatchException(License license)
	{
		super("License is for another device", license);
	}
}
