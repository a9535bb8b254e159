/*
 * Tests two presenters that share one DevicePanel (label "Gain", unit "dB"), one DeviceView and
 * one Property<BoundValue> state. DeviceSettingsPresenter shows "Unassigned" and a zero value when
 * it has no model. With a model it binds the view's updater, text and unit formatter, and its
 * readiness follows the model's ready flag. ChannelPresenter rebuilds the view text only when the
 * state holds a different value. A rename of the same value appears only after the state is reset
 * and the presenter is made active again.
 */
package blob.devicepresenter;

import blob.binding.BoundValue;
import blob.ek.ScaleRange;
import blob.format.ValueFormatter;
import blob.mainmixer.MixerPresenterFactory;
import blob.observable.Property;
import blob.panel.DevicePanel;
import blob.presenter.ContainerPresenter;
import blob.presenter.Model;
import blob.widget.DeviceView;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class DevicePresentersTest {
	/**
	 * The "Gain" label and "dB" unit given here are what the bound view must later show as its
	 * text and formatter unit.
	 */
	final DevicePanel panel = new DevicePanel(new MixerPresenterFactory().createPresenter(), "Gain", "dB", 1);
	final DeviceView view = new DeviceView(null);
	final Property<BoundValue> state = new Property<>();

	@Test
	void settingsPresenterShowsUnassignedOrItsModel() {
		DeviceSettingsPresenter<DeviceView, DevicePanel> p = new DeviceSettingsPresenter<>(null, panel, view);
		// The handler is set before load so the test can check that load passes this same instance
		// on to the view.
		p.handler = id -> {};
		p.load();
		assertEquals("Unassigned", view.label.text);
		assertEquals(0f, view.value.get());
		assertSame(p.handler, view.handler);

		DeviceView bound = new DeviceView(null);
		p = new DeviceSettingsPresenter<>(null, panel, bound);
		p.model = new Model(state, new ScaleRange(0, 10, 1), 2);
		p.load();
		assertNotNull(bound.updater);
		assertEquals("Gain", bound.text);
		assertEquals("dB", ((ValueFormatter) bound.clock).unit);
		// Clearing the formatter and then calling changed shows that changed puts the formatter
		// back, not only load.
		bound.clock = null;
		p.changed(this, 0, false);
		assertNotNull(bound.clock);
		assertTrue(p.isReady());
		p.model.ready = false;
		assertFalse(p.isReady());
	}

	@Test
	void statefulPresenterRebuildsOnANewStateOnly() {
		ChannelPresenter p = new ChannelPresenter(null, new ContainerPresenter("Links", "", 0), view, null);
		p.activeChanged(true);
		// A model with a null range and no current state, so load alone leaves the presenter not
		// ready.
		p.model = new Model(state, null, 0);
		p.load();
		assertFalse(p.isReady());
		BoundValue ch = new BoundValue(3, "Ch 4");
		state.set(ch, this);
		p.changed(this, 0, false);
		assertEquals("Ch 4", view.text);
		assertTrue(p.isReady());
		// The label changes on the same BoundValue instance the state already holds, so changed
		// does not rebuild and the view keeps "Ch 4".
		ch.label.set("Kick", this);
		p.changed(this, 0, false);
		assertEquals("Ch 4", view.text);
		// A null state makes the presenter not ready again.
		state.set(null, this);
		p.changed(this, 0, false);
		assertFalse(p.isReady());
		// The same object is set back after null, and activeChanged then rebuilds from it, so the
		// view now shows the renamed label "Kick".
		state.set(ch, this);
		p.activeChanged(true);
		assertEquals("Kick", view.text);
	}
}
