package blob.module;

import blob.host.Host;
import blob.select.Selection;

import java.util.ArrayList;
import java.util.List;

/**
 * A part of a console processor with an id, holding its selections.
 */
public class Module {
	public final Host host;
	public final int id;
	public final List<Selection> children = new ArrayList<>();

	public Module(Host host, int id) {
		this.host = host;
		this.id = id;
	}

	public void add(Selection selection) {
		children.add(selection);
	}
}
