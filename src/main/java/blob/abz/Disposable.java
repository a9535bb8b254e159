/*
 * One method, dispose(), whose effect each implementer defines for itself.
 */
package blob.abz;

public interface Disposable {
	void dispose();
}
