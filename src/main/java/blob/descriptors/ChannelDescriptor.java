package blob.descriptors;

/** Describes a channel of a chain: its kind (2 is a compressor channel) and its name. */
public final class ChannelDescriptor<T> {
	public final int kind;
	public final T name;

	public ChannelDescriptor(int kind, T name) {
		this.kind = kind;
		this.name = name;
	}
}
