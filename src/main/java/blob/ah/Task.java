/*
 * One method, exec(), which runs work that the implementer defines.
 */
package blob.ah;

public interface Task {
	void exec();
}
