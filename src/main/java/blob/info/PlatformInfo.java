/*
 * Holds the hardware id provider given at construction; it cannot be replaced.
 */
package blob.info;

import blob.hardware.HardwareIdProvider;

public final class PlatformInfo
{
	public final HardwareIdProvider hardwareId;

	public PlatformInfo(HardwareIdProvider hardwareId)
	{
		this.hardwareId = hardwareId;
	}
}
