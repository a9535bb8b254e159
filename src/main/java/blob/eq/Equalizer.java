package blob.eq;

import blob.peq.PeqState;

/** A channel's equalizer over the bands of its PEQ state. */
public final class Equalizer {
	public final PeqState state;
	public BandState focused;
	public Object focusOwner;

	public Equalizer(PeqState state) {
		this.state = state;
	}

	public Band[] getBands() {
		final Band[] bands = new Band[state.bands.length];
		for (int i = 0; i < bands.length; i++)
			bands[i] = new Band(this, state.bands[i]);
		return bands;
	}
}
