package blob.spectrum;

import blob.eq.Equalizer;
import blob.observable.Property;
import blob.view.LayoutChild;
import blob.view.ViewContext;

/** Bypasses the selected band of the equalizer; it has nothing to bypass without bands. */
public final class BypassButton extends LayoutChild {
	public Property<Integer> selection;
	public Equalizer equalizer;

	public BypassButton(ViewContext context) {
		super(context);
	}

	public void bind(Property<Integer> selection, Equalizer equalizer) {
		this.selection = selection;
		this.equalizer = equalizer;
		setEnabled(equalizer.getBands().length > 0);
	}
}
