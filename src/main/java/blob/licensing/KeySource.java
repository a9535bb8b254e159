/*
 * Supplies the public key that FileLicenseManager hands to LicenseVerifier.
 */
package blob.licensing;

import java.security.PublicKey;
import java.security.cert.CertificateException;

public abstract interface KeySource
{
  public abstract PublicKey getPublicKey()
    throws CertificateException;
}
