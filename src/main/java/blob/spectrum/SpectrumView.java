package blob.spectrum;

import blob.bandcontrols.AxisView;
import blob.ek.ParamSetBase;
import blob.eq.Band;
import blob.eq.Equalizer;
import blob.observable.Property;
import blob.ui.Dimens;
import blob.view.LayoutChild;
import blob.view.ViewContext;

/**
 * The spectrum plot with its axes and the equalizer's curve; the selection property picks the
 * selected band. Layout sets the plot edges inside the axis labels.
 */
public final class SpectrumView extends LayoutChild {
	public final AxisView axis;
	public final boolean tracking;
	public final int resolution;
	public final int sampleRate;
	public Property<Integer> selection;
	public Equalizer equalizer;
	public ParamSetBase params;
	public float plotLeft, plotTop, plotRight, plotBottom;

	public SpectrumView(ViewContext context, AxisView axis, boolean tracking, int resolution, int sampleRate) {
		super(context);
		this.axis = axis;
		this.tracking = tracking;
		this.resolution = resolution;
		this.sampleRate = sampleRate;
		setSize(-1f, -1f);
	}

	public void bindSelection(Property<Integer> selection) {
		this.selection = selection;
	}

	public void bindEqualizer(Equalizer equalizer, ParamSetBase params) {
		this.equalizer = equalizer;
		this.params = params;
	}

	/** Null while the selection is outside the bands. */
	public Band getSelectedBand() {
		final Band[] bands = equalizer.getBands();
		final int index = selection.get();
		return index >= 0 && index < bands.length ? bands[index] : null;
	}

	@Override
	public void layout(float x, float y, float width, float height) {
		super.layout(x, y, width, height);
		plotLeft = x + Dimens.unit * 32f;
		plotTop = y;
		plotRight = x + width;
		plotBottom = y + height - Dimens.unit * 16f;
		axis.layout(plotLeft, plotTop, plotRight - plotLeft, plotBottom - plotTop);
		axis.labels.layout(x, y, width, height);
	}
}
