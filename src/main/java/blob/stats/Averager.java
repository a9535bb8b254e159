package blob.stats;

/**
 * A running average of the values added.
 */
public final class Averager {
	private double sum;
	private int count;

	public void add(float v) {
		sum += v;
		count++;
	}
}
