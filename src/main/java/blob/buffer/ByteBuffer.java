package blob.buffer;

/**
 * Bytes written at the end and read from the front.
 */
public abstract class ByteBuffer {
	public abstract void write(byte[] src, int offset, int length);

	/** The next unread byte, 0 to 255. */
	public abstract int read();

	/** The unread bytes. */
	public abstract byte[] toByteArray();

	public final void write(byte[] src) {
		write(src, 0, src.length);
	}

	/** Appends n zero bytes. */
	public final void pad(int n) {
		write(new byte[n], 0, n);
	}

	/** Fixed-width big-endian integers. */
	public static final class Codec {
		private Codec() {
		}

		public static void writeInt(ByteBuffer b, int v) {
			b.write(new byte[] { (byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v }, 0, 4);
		}

		public static void writeShort(ByteBuffer b, int v) {
			b.write(new byte[] { (byte) (v >>> 8), (byte) v }, 0, 2);
		}

		public static int readInt(ByteBuffer b) {
			return b.read() << 24 | b.read() << 16 | b.read() << 8 | b.read();
		}
	}
}
