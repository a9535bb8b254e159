/*
 * An immutable pair of a model's display name and numeric id.
 */
package blob.ex;

public final class ModelInfo {
	public final String name;
	public final int id;

	public ModelInfo(String name, int id) {
		this.name = name;
		this.id = id;
	}
}
