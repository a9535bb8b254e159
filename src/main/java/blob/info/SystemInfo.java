package blob.info;

import blob.hardware.HardwareIdProvider;

public final class SystemInfo
{
	public final String java = System.getProperty("java.version");
	public final HardwareIdProvider hardwareId;

	public SystemInfo(HardwareIdProvider hardwareId)
	{
		this.hardwareId = hardwareId;
	}
}
