package blob.channel;

/**
 * A run of channels of one type in the flat channel index.
 */
public final class ChannelGroup {
	public final int base;
	public final int count;
	public final int type;

	public ChannelGroup(int base, int count, int type) {
		this.base = base;
		this.count = count;
		this.type = type;
	}
}
