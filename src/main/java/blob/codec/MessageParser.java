package blob.codec;

import blob.message.Message;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Reads a message in the form MessageBuilder writes. Arguments: i (int32), f (float32),
 * s (string), T and F (booleans without data). Clears the address when the data is no message.
 */
public final class MessageParser {
	public boolean parse(byte[] data, int length, Message out) {
		out.address = null;
		try {
			final ByteBuffer in = ByteBuffer.wrap(data, 0, length);
			final String address = readString(in);
			final List<Object> args = new ArrayList<>();
			if (!address.startsWith("/"))
				return false;
			final String tags = in.hasRemaining() ? readString(in) : ",";
			if (!tags.startsWith(","))
				return false;
			for (int i = 1; i < tags.length(); i++) {
				switch (tags.charAt(i)) {
				case 'i' -> args.add(in.getInt());
				case 'f' -> args.add(in.getFloat());
				case 's' -> args.add(readString(in));
				case 'T' -> args.add(Boolean.TRUE);
				case 'F' -> args.add(Boolean.FALSE);
				default -> {
					return false;
				}
				}
			}
			out.set(address, args.toArray());
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	/** A NUL-terminated string padded to four bytes. */
	private static String readString(ByteBuffer in) {
		final int start = in.position();
		int end = start;
		while (in.get(end) != 0)
			end++;
		in.position(start + (end - start + 4) / 4 * 4);
		return new String(in.array(), start, end - start, UTF_8);
	}
}
