package blob.filters;

/**
 * Smooths a dB value: each new value moves it a 1/length step, never below the floor.
 */
public final class Filter {
	private final int length;
	private final float floor;
	private float value;

	public Filter(int length, float floor) {
		this.length = length;
		this.floor = floor;
		value = floor;
	}

	public void add(float v) {
		value = Math.max(floor, value + (v - value) / length);
	}
}
