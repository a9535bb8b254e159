package blob.io;

import blob.buffer.ByteBuffer;

/**
 * Collects a stream's bytes into input until the subclass's next part (needed bytes) is complete.
 */
public abstract class FrameReader<T extends ByteBuffer> {
	protected final T input;
	protected int needed;

	protected FrameReader(T input) {
		this.input = input;
	}

	/** Copies up to needed bytes of src[offset..end) into input; returns the offset after them. */
	protected int fill(byte[] src, int offset, int end) {
		final int n = Math.min(needed, end - offset);
		input.write(src, offset, n);
		needed -= n;
		return offset + n;
	}

	public abstract void reset();
}
