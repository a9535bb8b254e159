package blob.patch;

/**
 * The routing of a console: its output ports, labelled inputs and option lists.
 */
public interface Router {
	Port[] getOutputPorts();

	OptionList<Option> getInputOptions(int slot);

	OptionList<OutputOption> getOutputOptions();

	Label[] getInputLabels();

	OptionList<Option> getSendOptions(int slot);

	final class Port {
		public final int group;
		public final int index;
		public final PortType type;

		public Port(int group, int index, PortType type) {
			this.group = group;
			this.index = index;
			this.type = type;
		}
	}

	final class Label {
		public final int id;
		public final String name;

		public Label(int id, String name) {
			this.id = id;
			this.name = name;
		}
	}
}
