/*
 * Names a module by numeric id and name, with a mutable persistent flag.
 */
package blob.moduleinfo;

public final class ModuleDescriptor {
	public final int id;
	public final String name;
	public boolean persistent;

	public ModuleDescriptor(int id, String name) {
		this.id = id;
		this.name = name;
	}
}
