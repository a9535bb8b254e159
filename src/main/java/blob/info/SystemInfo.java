/*
 * Holds a hardware id provider set once at construction.
 */
package blob.info;

import blob.hardware.HardwareIdProvider;

public final class SystemInfo
{
	public final HardwareIdProvider hardwareId;

	public SystemInfo(HardwareIdProvider hardwareId)
	{
		this.hardwareId = hardwareId;
	}
}
