/*
 * Holds equalizer bands in an array that each add or remove replaces with a new one.
 */
package blob.peq;

import blob.eq.BandState;

import java.util.Arrays;

/** The bands of a parametric equalizer. */
public final class PeqState {
	public BandState[] bands;

	public PeqState(int count) {
		bands = new BandState[count];
		for (int i = 0; i < count; i++)
			bands[i] = new BandState();
	}

	public void addBand() {
		bands = Arrays.copyOf(bands, bands.length + 1);
		bands[bands.length - 1] = new BandState();
	}

	public void removeBand(int index) {
		// With 4 bands, removing index 1 keeps band 0 and moves bands 2 and 3 into slots 1 and 2;
		// an index outside the array throws.
		final BandState[] left = new BandState[bands.length - 1];
		System.arraycopy(bands, 0, left, 0, index);
		System.arraycopy(bands, index + 1, left, index, left.length - index);
		bands = left;
	}
}
