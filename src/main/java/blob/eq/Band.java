package blob.eq;

/** A band as the equalizer shows it; focusing it makes it the equalizer's focused band. */
public final class Band {
	public final Equalizer equalizer;
	public final BandState state;

	public Band(Equalizer equalizer, BandState state) {
		this.equalizer = equalizer;
		this.state = state;
	}

	public void focus(Object owner) {
		equalizer.focused = state;
		equalizer.focusOwner = owner;
	}
}
