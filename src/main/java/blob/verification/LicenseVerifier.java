/*
 * Turns licence text into a License only after checks run in a fixed order. First the text is
 * parsed, then the SHA256withRSA signature over the signed part is verified with the configured
 * public key. Last, the licence's hardware id is compared with the provider's. A parse failure
 * becomes InvalidLicenseException, which carries no licence; the later failures carry the parsed
 * licence.
 */
package blob.verification;

import blob.hardware.HardwareIdException;
import blob.hardware.HardwareIdProvider;
import blob.model.License;
import blob.parsing.LicenseParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;

/**
 * Checks the SHA256withRSA signature over the text before the signature line, then the bound
 * hardware id.
 */
public final class LicenseVerifier
{
	private final PublicKey publicKey;
	private final HardwareIdProvider hardwareId;

	public LicenseVerifier(PublicKey publicKey, HardwareIdProvider hardwareId)
	{
		this.publicKey = publicKey;
		this.hardwareId = hardwareId;
	}

	public License verify(String licenseText)
		throws InvalidLicenseException, HardwareIdException, DeviceMismatchException, LicenseRejectedException
	{
		License license;
		byte[] signed, signature;
		try
		{
			license = LicenseParser.parse(licenseText);
			signed = LicenseParser.signedPart(licenseText).getBytes(StandardCharsets.UTF_8);
			signature = LicenseParser.signature(licenseText);
		}
		catch (IOException e)
		{
			throw new InvalidLicenseException(e.getMessage());
		}
		boolean valid;
		try
		{
			Signature verifier = Signature.getInstance("SHA256withRSA");
			verifier.initVerify(publicKey);
			verifier.update(signed);
			valid = verifier.verify(signature);
		}
		catch (GeneralSecurityException e)
		{
			// Any security error, such as an unusable key or bad signature bytes, is treated as a
			// failed signature instead of being passed up.
			valid = false;
		}
		if (!valid)
			throw new LicenseRejectedException(license);
		// The hardware id is read only once the signature has passed.
		if (!license.hardwareId.equals(hardwareId.getHardwareId()))
			throw new DeviceMismatchException(license);
		return license;
	}
}
