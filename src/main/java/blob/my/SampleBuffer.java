package blob.my;

import blob.annotations.ConfigField;

/**
 * A block of the channel layout as a device sends it: the four sizes and the flags of three.
 */
public final class SampleBuffer {
	@ConfigField(key = "a")
	public int dimA;
	@ConfigField(key = "b")
	public int dimB;
	@ConfigField(key = "c")
	public int dimC;
	@ConfigField(key = "d")
	public int dimD;
	@ConfigField(key = "fa")
	public int[] flagsA = new int[0];
	@ConfigField(key = "fb")
	public int[] flagsB = new int[0];
	@ConfigField(key = "fc")
	public int[] flagsC = new int[0];
}
