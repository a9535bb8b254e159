/*
 * Supplies a hardware id string, or throws HardwareIdException when it cannot.
 */
package blob.hardware;

public interface HardwareIdProvider
{
	String getHardwareId() throws HardwareIdException;
}
