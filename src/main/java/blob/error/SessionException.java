/*
 * A checked exception type that adds nothing to Exception.
 */
package blob.error;

public class SessionException extends Exception {
}
