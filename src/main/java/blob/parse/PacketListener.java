package blob.parse;

/** Receives each packet a reader or parser has read; T names the packet type. */
public interface PacketListener<T> {
	void onPacketParsed(Object packet);
}
