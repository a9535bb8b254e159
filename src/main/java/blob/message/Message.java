package blob.message;

/**
 * One addressed message with its arguments, from the web API or the SuperRack link; value is the first argument.
 */
public final class Message {
	public String address;
	public Object value;
	public Object[] args;

	public Message() {
	}

	public Message(String address, Object... args) {
		set(address, args);
	}

	public void set(String address, Object[] args) {
		this.address = address;
		this.args = args;
		value = args.length > 0 ? args[0] : null;
	}
}
