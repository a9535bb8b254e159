package blob.buffer;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * A ByteBuffer over an array that grows as needed.
 */
public final class ByteArrayBuffer extends ByteBuffer {
	private byte[] data;
	private int pos, end;

	public ByteArrayBuffer(int capacity) {
		data = new byte[capacity];
	}

	@Override
	public void write(byte[] src, int offset, int length) {
		if (end + length > data.length)
			data = Arrays.copyOf(data, Math.max(data.length * 2, end + length));
		System.arraycopy(src, offset, data, end, length);
		end += length;
	}

	@Override
	public int read() {
		return data[pos++] & 0xff;
	}

	@Override
	public byte[] toByteArray() {
		return Arrays.copyOfRange(data, pos, end);
	}

	/** Appends the string's bytes, without length or terminator. */
	public void writeString(String s, Charset charset) {
		write(s.getBytes(charset));
	}

	public byte[] readBytes(int n) {
		final byte[] b = Arrays.copyOfRange(data, pos, pos + n);
		pos += n;
		return b;
	}

	public String readString(int n, Charset charset) {
		return new String(readBytes(n), charset);
	}

	public void skip(int n) {
		pos += n;
	}

	/** Drops n unread bytes; once none are left the array is reused from its start. */
	public void discard(int n) {
		pos += n;
		if (pos == end)
			pos = end = 0;
	}

	/** The number of unread bytes. */
	public int length() {
		return end - pos;
	}
}
