/*
 * Derives a machine id from the hex MACs of non-loopback, non-virtual interfaces plus the host
 * name. The parts are joined with commas and hashed with SHA-256.
 */
package blob.device;

import blob.hardware.HardwareIdException;
import blob.hardware.HardwareIdProvider;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HexFormat;
import java.util.TreeSet;

/**
 * This machine's id: a SHA-256 over its host name and the MAC addresses of its physical interfaces.
 */
public final class DeviceHardwareIdProvider implements HardwareIdProvider
{
	@Override
	public String getHardwareId() throws HardwareIdException
	{
		try
		{
			// A TreeSet sorts and removes duplicates, so the order in which interfaces are listed
			// does not change the id.
			TreeSet<String> parts = new TreeSet<>();
			for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces()))
				if (!n.isLoopback() && !n.isVirtual() && n.getHardwareAddress() != null)
					parts.add(HexFormat.of().formatHex(n.getHardwareAddress()));
			parts.add(InetAddress.getLocalHost().getHostName());
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(String.join(",", parts).getBytes(StandardCharsets.UTF_8));
			// Lower-case hex of the 32-byte digest, so always 64 characters.
			return HexFormat.of().formatHex(hash);
		}
		catch (IOException | NoSuchAlgorithmException e)
		{
			// Socket and host-name lookup failures are IOExceptions and end up here.
			throw new HardwareIdException(e);
		}
	}
}
