package blob.model;

/**
 * A licence for the app itself ("type=app" in the text), kept only for an allowed app type.
 */
public final class AppLicense extends License
{
	public AppLicense(String licenseId, String feature, String appType, long expiresAt, String hardwareId)
	{
		super(licenseId, feature, appType, expiresAt, hardwareId);
	}
}
