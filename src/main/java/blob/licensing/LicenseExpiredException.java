/*
 * Error for an expired license, whose message shows the license's expiresAt millisecond timestamp
 * formatted as a date.
 */
package blob.licensing;

import blob.errors.AppException;
import blob.formatting.DateFormats;
import blob.model.License;

import java.util.Date;

public final class LicenseExpiredException
  extends AppException
{
  public LicenseExpiredException(License license)
  {
    super("License expired: " + DateFormats.dateFormat().format(new Date(license.expiresAt)));
  }
}
