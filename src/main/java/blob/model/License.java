package blob.model;

/**
 * One licence file: expiresAt is epoch ms (0 = never), hardwareId the machine it is bound to.
 */
public class License
{
	public final String licenseId;
	public final String feature;
	public final String appType;
	public final long expiresAt;
	public final String hardwareId;

	public License(String licenseId, String feature, String appType, long expiresAt, String hardwareId)
	{
		this.licenseId = licenseId;
		this.feature = feature;
		this.appType = appType;
		this.expiresAt = expiresAt;
		this.hardwareId = hardwareId;
	}
}
