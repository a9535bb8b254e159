/*
 * Equalizer panel that combines a spectrum plot, a band controller drawn over it, a bypass button
 * and an add/remove band list. bindSettings wires all of them to the binding's equalizer and a
 * shared selected-band property. It hides the panel when no equalizer exists and clamps the
 * selection to the band count. Layout places the band list and bypass button in a row above the
 * spectrum, then aligns the band controller to the spectrum's plot edges.
 */
package blob.equalizer.ui;

import blob.bandcontrols.AxisView;
import blob.bandcontrols.BandController;
import blob.binding.BoundValue;
import blob.buttons.IconButton;
import blob.observation.Observables;
import blob.dialog.MessageDialog;
import blob.abz.LayoutElement;
import blob.eq.Band;
import blob.eq.BandState;
import blob.eq.Equalizer;
import blob.layout.LayoutRoot;
import blob.acb.FlexLayout;
import blob.acb.MarginWrapper;
import blob.acb.RowLayout;
import blob.acb.StackLayout;
import blob.observable.ChangeListener;
import blob.observable.Property;
import blob.panel.Panel;
import blob.ek.ParamSetBase;
import blob.peq.PeqState;
import blob.processing.BaseProcessor;
import blob.ui.ClickListener;
import blob.ui.Dimens;
import blob.spectrum.BypassButton;
import blob.spectrum.SpectrumView;
import blob.tables.BandTable;
import blob.view.ViewContext;

public final class EqualizerPanel extends Panel {
	private final SpectrumView spectrumView;
	private final BandController bandController = new BandController(context);
	private final BypassButton bypassButton = new BypassButton(context);
	private final BandListControl bandList = new BandListControl(context);
	private final BaseProcessor<?> processor;

	/**
	 * Remembered so that bindSettings keeps the bypass button disabled after rebinding.
	 */
	private boolean bypassed;

	public EqualizerPanel(ViewContext context, BaseProcessor<?> proc, boolean tracking) {
		super(context);

		processor = proc;
		AxisView axisView = new AxisView(context, true, true);

		spectrumView = new SpectrumView(context, axisView, tracking, 80, proc.format.sampleRate);

		addView(bypassButton);
		addView(bandList);
		addView(axisView.labels);
		addView(bandController);
		addView(axisView);
		addView(spectrumView);
	}

	public final void setBypassed(boolean bypassed) {
		this.bypassed = bypassed;

		bypassButton.setEnabled(!bypassed);
	}

	public final void refreshSelection() {
		Band selectedBand = spectrumView.getSelectedBand();

		if (selectedBand == null)
			return;

		selectedBand.focus(this);
	}

	public final void bindSettings(BoundValue binding, Property selectedIndx, ParamSetBase paramSet) {
		Equalizer equalizer = binding.getEqualizer();

		// Without an equalizer the panel is hidden and nothing is bound; visible is set true only
		// at the end of a full bind.
		if (equalizer == null) {
			visible = false;

			return;
		}

		bandList.bind((PeqState) binding.model, selectedIndx);
		bypassButton.bind(selectedIndx, equalizer);

		// Applied after bypassButton.bind, so a bypassed panel ends with the button disabled
		// whatever the binding set.
		if (bypassed)
			bypassButton.setEnabled(false);

		spectrumView.bindSelection(selectedIndx);
		spectrumView.bindEqualizer(equalizer, paramSet);

		bandController.bind(processor.displaySettings, paramSet.getDisplayRange());

		// The stored index is checked against the equalizer's band count: with 5 bands a stored 7
		// becomes 0, while 3 stays 3.
		int currentIndx = (Integer) selectedIndx.getValue();

		// adjust index if needed
		if (currentIndx >= equalizer.getBands().length)
			currentIndx = 0;

		// Written back with this panel as the change source, so listeners on the property, the
		// band list among them, can refresh from the clamped index.
		Observables.setValue(selectedIndx, currentIndx, this);

		visible = true;
	}

	@Override
	public final void layoutChildren() {
		LayoutRoot column = new LayoutRoot(Dimens.spacing);

		FlexLayout buttonRow = new RowLayout(0, Dimens.spacing * 4f);
		buttonRow.addChild(bandList);
		buttonRow.addChild(bypassButton);

		column.setLeading(new MarginWrapper(buttonRow.build()).build());

		FlexLayout spectrumRow = new RowLayout(0, 1.2f);
		spectrumRow.alignmentMode = 1;
		spectrumRow.addChild(spectrumView);

		column.center = spectrumRow.build();

		column.build().setBounds(x, y, width, height);

		// Runs after the column has laid out the spectrum view, and uses that view's plot edges as
		// the controller's bounds.
		bandController.alignTo(spectrumView.plotLeft, spectrumView.plotTop, spectrumView.plotRight,
				spectrumView.plotBottom);
	}

	// add/remove buttons above the table of PEQ bands
	static final class BandListControl extends Panel implements ClickListener, ChangeListener {
		private final IconButton addButton = new IconButton(context, "new", "Add");
		private final IconButton removeButton = new IconButton(context, "trash", "Remove");
		private final BandTable bandTable = new BandTable(context);

		private PeqState currentPeqState;
		private Property<Integer> selectedBand;

		public BandListControl(ViewContext context) {
			super(context);

			// Ids 3 and 2 are what onClick dispatches on, for add and remove respectively; both
			// buttons report to this control.
			addButton.id = 3;
			removeButton.id = 2;

			addButton.listener = this;
			removeButton.listener = this;

			addView(bandTable);
			addView(addButton);
			addView(removeButton);
		}

		public final void bind(PeqState peqState, Property<Integer> selectedIndx) {
			this.currentPeqState = peqState;

			selectedBand = selectedIndx;

			// Listens to the selection so the remove button can follow it; unbind removes the
			// listener again.
			selectedIndx.addListener(this);

			// Adding is allowed only while fewer than 8 bands exist, and this is checked again after
			// each add or remove.
			addButton.setEnabled(peqState.bands.length < 8);
		}

		@Override
		public final void unbind() {
			super.unbind();

			if (selectedBand != null)
				selectedBand.removeListener(this);
		}

		@Override
		public final void onClick(int id) {
			if (id == 3) {
				currentPeqState.addBand();
				addButton.setEnabled(currentPeqState.bands.length < 8);
			} else if (id == 2) {
				// The index is read at click time and captured for the dialog callback. An
				// out-of-range selection, such as -1 or one equal to the band count, does nothing.
				final int selectedIndx = selectedBand.getValue();

				final BandState[] states = currentPeqState.bands;

				if (selectedIndx < 0 || selectedIndx >= states.length)
					return;

				// The band is removed only if the user confirms with Yes; No dismisses the dialog
				// without a callback.
				new MessageDialog(context, "Remove the selected PEQ Band?").setNegativeButton("No", null)
						.setPositiveButton("Yes", ok -> {
							currentPeqState.removeBand(selectedIndx);
							addButton.setEnabled(currentPeqState.bands.length < 8);
						})
						.setTitle("Remove?").show();
			}
		}

		/**
		 * Reached through dataChanged after bind has set currentPeqState. Removal is enabled only
		 * for an in-range index of at least 4: with 6 bands, index 2 or 6 disables it and index 5
		 * enables it.
		 */
		private void updateButtons(Integer selectedIndx) {
			final BandState[] states = currentPeqState.bands;

			if (selectedIndx < 0 || selectedIndx >= states.length) {
				removeButton.setEnabled(false);

				return;
			}

			removeButton.setEnabled(selectedIndx >= 4);
		}

		@Override
		public final LayoutElement createDisplay() {
			addButton.setPreferredWidth(Dimens.density * 40.0f);
			removeButton.setPreferredWidth(Dimens.density * 40.0f);

			FlexLayout layout = new RowLayout(0, Dimens.spacing * 3.0f);
			layout.alignmentMode = 2;
			layout.addChild(addButton);
			layout.addChild(removeButton);

			return new StackLayout(new MarginWrapper(layout.build()).margin(Dimens.spacing).build(), null, bandTable).build();
		}

		@Override
		public final void dataChanged(Object selectedIndex, Object unused) {
			updateButtons((Integer) selectedIndex);
		}

	}
}
