package blob.keys;

import blob.licensing.KeySource;

import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

/**
 * The public key of the bundled certificate license.crt. Its private key is kept nowhere, so no
 * licence text carries a signature this key accepts.
 */
public final class BundledKeySource implements KeySource
{
	@Override
	public PublicKey getPublicKey() throws CertificateException
	{
		try (InputStream in = BundledKeySource.class.getResourceAsStream("license.crt"))
		{
			return CertificateFactory.getInstance("X.509").generateCertificate(in).getPublicKey();
		}
		catch (IOException e)
		{
			throw new CertificateException(e);
		}
	}
}
