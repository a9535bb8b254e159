package blob.codec;

import blob.buffer.ByteArrayBuffer;

import static blob.buffer.ByteBuffer.Codec.writeInt;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Builds a message in its binary form: the address and the type tags (",ii..."), each
 * NUL-terminated and padded to four bytes, then the int32 arguments.
 */
public final class MessageBuilder {
	private String address;
	private StringBuilder tags;
	private ByteArrayBuffer args;

	/** Starts a message; count is the expected number of arguments. */
	public void setAddress(String path, int count) {
		address = path;
		tags = new StringBuilder(count + 1).append(',');
		args = new ByteArrayBuffer(count * 4);
	}

	public void addInt(int v) {
		tags.append('i');
		writeInt(args, v);
	}

	public byte[] toBytes() {
		final ByteArrayBuffer b = new ByteArrayBuffer(64);
		writePadded(b, address);
		writePadded(b, tags.toString());
		b.write(args.toByteArray());
		return b.toByteArray();
	}

	private static void writePadded(ByteArrayBuffer b, String s) {
		final byte[] bytes = s.getBytes(UTF_8);
		b.write(bytes);
		b.pad(4 - bytes.length % 4);
	}
}
