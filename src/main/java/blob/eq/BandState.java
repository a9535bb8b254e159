package blob.eq;

/** One band of a parametric equalizer. */
public final class BandState {
	public float frequency = 1000f;
	public float gain;
	public float q = 0.7f;
}
