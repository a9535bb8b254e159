/*
 * Exercises EqualizerPanel and its BandListControl on a processor taken from the simulated
 * SdDevice. A ViewHost proxy keeps the argument of the latest show call in shown, so the
 * band-removal confirmation dialog can be read and answered. channel gives a console label a
 * PeqState and an Equalizer with a chosen band count. The tests cover clamping the selection,
 * layout alignment, hiding when there is no equalizer, and bypass. They also cover when adding or
 * removing a band is enabled, and which band a confirmed removal takes out.
 */
package blob.equalizer.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import blob.bandcontrols.BandController;
import blob.binding.BoundValue;
import blob.buttons.IconButton;
import blob.dialog.MessageDialog;
import blob.eq.BandState;
import blob.eq.Equalizer;
import blob.host.ViewHost;
import blob.mv.SdDevice;
import blob.observable.Property;
import blob.peq.PeqState;
import blob.processing.BaseProcessor;
import blob.spectrum.BypassButton;
import blob.spectrum.SpectrumView;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Proxy;

class EqualizerPanelTest {
	private Object shown;
	/**
	 * Every proxied call returns null; only "show" is recorded, and each call overwrites the
	 * previous value.
	 */
	private final ViewHost host = (ViewHost) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { ViewHost.class }, (p, m, a) -> {
				if (m.getName().equals("show"))
					shown = a[0];
				return null;
			});
	/**
	 * The processor of track 0 for model 0 supplies the labels and params that every test binds
	 * to.
	 */
	private final BaseProcessor<?> console = new SdDevice().createTracks(0)[0].createProcessor();

	/**
	 * This always reuses labels[1], so each call replaces the model and equalizer on that same
	 * BoundValue.
	 */
	private BoundValue channel(int bands) {
		final BoundValue channel = console.labels[1];
		final PeqState peq = new PeqState(bands);
		channel.model = peq;
		channel.equalizer = new Equalizer(peq);
		return channel;
	}

	@Test
	void bindClampsSelectionAndLayoutAlignsHandles() {
		final EqualizerPanel panel = new EqualizerPanel(host, console, true);
		final Property<Integer> selected = new Property<>(5);
		// With three bands, the preset selection of 5 is out of range and bindSettings clamps it
		// to 0.
		panel.bindSettings(channel(3), selected, console.params);

		assertEquals(0, selected.get());
		assertTrue(panel.visible);
		panel.layout(0f, 0f, 800f, 600f);
		// Children 5 and 3 are the spectrum and the band handles; the handles must share the
		// plot's left and bottom edges after layout.
		final SpectrumView spectrum = (SpectrumView) panel.children.get(5);
		final BandController handles = (BandController) panel.children.get(3);
		assertTrue(spectrum.plotBottom > spectrum.plotTop);
		assertEquals(spectrum.plotLeft, handles.left);
		assertEquals(spectrum.plotBottom, handles.bottom);
	}

	@Test
	void noEqualizerHidesAndBypassDisables() {
		final EqualizerPanel panel = new EqualizerPanel(host, console, true);
		// labels[2] never gets an equalizer, so binding it hides the panel.
		final BoundValue none = console.labels[2];
		panel.bindSettings(none, new Property<>(0), console.params);
		assertFalse(panel.visible);

		// Bypass is set before a channel is bound and still disables the bypass button once the
		// channel is bound.
		panel.setBypassed(true);
		final Property<Integer> selected = new Property<>(1);
		panel.bindSettings(channel(3), selected, console.params);
		assertTrue(panel.visible);
		assertFalse(((BypassButton) panel.children.get(0)).enabled);
		panel.setBypassed(false);
		assertTrue(((BypassButton) panel.children.get(0)).enabled);
	}

	@Test
	void addAndRemoveBands() {
		final EqualizerPanel.BandListControl list = new EqualizerPanel.BandListControl(host);
		final IconButton add = (IconButton) list.children.get(1), remove = (IconButton) list.children.get(2);
		final PeqState eight = new PeqState(8);
		// At eight bands add is disabled; with five it is enabled.
		list.bind(eight, new Property<>(0));
		assertFalse(add.enabled);

		final PeqState five = new PeqState(5);
		final Property<Integer> selected = new Property<>(0);
		list.bind(five, selected);
		assertTrue(add.enabled);
		// onClick(3) adds a band, taking five bands to six.
		list.onClick(3);
		assertEquals(6, five.bands.length);

		final PeqState six = new PeqState(6);
		final BandState kept = six.bands[4];
		list.bind(six, selected);
		// With six bands, selecting 3 leaves remove disabled and selecting 5 enables it.
		selected.set(3, null);
		assertFalse(remove.enabled);
		selected.set(5, null);
		assertTrue(remove.enabled);
		list.onClick(2);
		// The selection moves to 4 before the answer, yet the band at index 4 survives: the
		// removal applies to band 5, which was selected at click time.
		selected.set(4, null);
		final MessageDialog dialog = (MessageDialog) shown;
		assertEquals("Remove the selected PEQ Band?", dialog.message.text);
		dialog.answer(true);
		assertEquals(5, six.bands.length);
		assertSame(kept, six.bands[4]);

		shown = null;
		// An index past the band count disables remove, and clicking it then shows no dialog.
		selected.set(9, null);
		assertFalse(remove.enabled);
		list.onClick(2);
		assertNull(shown);

		final PeqState seven = new PeqState(7);
		list.bind(seven, selected);
		// Seven bands plus one reaches eight and disables add; confirming the removal of band 7
		// brings the count back to seven and re-enables add.
		list.onClick(3);
		assertFalse(add.enabled);
		selected.set(7, null);
		list.onClick(2);
		((MessageDialog) shown).answer(true);
		assertEquals(7, seven.bands.length);
		assertTrue(add.enabled);
	}
}
