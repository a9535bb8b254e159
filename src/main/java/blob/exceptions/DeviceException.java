/*
 * A checked exception that carries only a message describing the failure.
 */
package blob.exceptions;

public class DeviceException extends Exception {
	public DeviceException(String message) {
		super(message);
	}
}
