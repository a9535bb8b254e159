package blob.info;

import blob.hardware.HardwareIdProvider;

public final class PlatformInfo
{
	public final String os = System.getProperty("os.name") + " " + System.getProperty("os.arch");
	public final HardwareIdProvider hardwareId;

	public PlatformInfo(HardwareIdProvider hardwareId)
	{
		this.hardwareId = hardwareId;
	}
}
