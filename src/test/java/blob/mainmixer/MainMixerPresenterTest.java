/*
 * Tests MainMixerPresenter in a TestSession on the simulated console without a pro licence. The
 * tests check locked controls and the pro-only overlay, and timers that close an RF device
 * connection and clear SuperRack readiness. They also cover the reconnect timer, option menu
 * entries, and GatedListener, which passes calls to its target later on the event thread and drops
 * them after detach. TimeoutTask.delay is static, so the timer tests shorten it and set it back to
 * ten minutes at their end.
 */
package blob.mainmixer;

import blob.channel.Channel;
import blob.channel.ChannelState;
import blob.device.Device;
import blob.license.License;
import blob.listener.ChangeSource;
import blob.navigator.Navigator;
import blob.observable.Property;
import blob.presenter.ContainerPresenter;
import blob.presenter.Presenter;
import blob.remote.RemoteController;
import blob.rf.RfDevice;
import blob.rf.RfDeviceManager;
import blob.superrack.SuperRackController;
import blob.timer.TimeoutTask;
import blob.view.LayoutChild;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.*;

class MainMixerPresenterTest {
	@TempDir
	Path tmp;
	/**
	 * rf and sr are taken from the session before open, so tests can set them up before the
	 * presenter exists.
	 */
	final TestSession session = new TestSession();
	final RfDeviceManager rf = session.rf;
	final SuperRackController sr = session.sr;
	MainMixerPresenter p;
	Device device;

	void open() throws Exception {
		session.open(tmp);
		p = session.p;
		device = session.device;
	}

	/**
	 * Polls up to 200 times at 10 ms, so about two seconds, then asserts the condition one last
	 * time.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
			Thread.sleep(10);
		assertTrue(done.getAsBoolean());
	}

	@Test
	void sessionWithoutProIsLockedAndTimersEndTheUnlicensedLinks() throws Exception {
		// A 50 ms delay lets the timeout for unlicensed links fire within the test.
		TimeoutTask.delay = 50;
		// A loopback listener with backlog 1 on a free port stands in as the RF device's receiver.
		ServerSocket receiver = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		RfDevice dev = new RfDevice();
		dev.settings.type = 0;
		dev.settings.host = "127.0.0.1:" + receiver.getLocalPort();
		rf.addDevice(dev);
		// Blocks until the manager connects to the host set on the device.
		Socket peer = receiver.accept();
		sr.readyState.set(true, this);
		// A stub channel is set before open so the check below shows that open replaced it with
		// the processor's channel, which is null here.
		session.app.model.channel = new Channel() {
			public ChannelState getState() { return null; }
			public Property<Integer> stateProperty() { return null; }
		};
		open();
		// the opened processor's channel (none on this console) is the app's current one
		assertNull(session.app.model.channel);
		assertFalse(device.getLicense().isPro());
		assertTrue(p.controls.locked);
		assertEquals(List.of(1), p.layoutConfig.options);
		assertEquals(List.of(p.levelPresenter, p.meterPresenter), p.children);

		// Mode -2 is refused: the mode falls back to -1 and the navigator shows the pro-only
		// overlay.
		p.controls.getMode().set(-2, this);
		assertEquals(-1, p.controls.getMode().get());
		assertEquals("Only available in pro version", device.window.getNavigator().overlay);

		p.select(0);
		assertNull(session.app.mixer.mixerState.get());

		peer.setSoTimeout(5000);
		// A read of -1 means the manager closed the connection; the 5 s timeout bounds the wait.
		assertEquals(-1, peer.getInputStream().read());
		await(() -> !sr.readyState.get());
		// The device stays in the list even though its connection ended.
		assertEquals(List.of(dev), rf.devices);
		receiver.close();
		TimeoutTask.delay = 10 * 60 * 1000L;
	}

	@Test
	void reconnectTimerFiresOnceAndNewDeviceResetsAndDestroyCancelsTimers() throws Exception {
		// 200 ms gives the reconnect timer time to fire before destroy, and the 400 ms sleep after
		// destroy covers any second firing.
		TimeoutTask.delay = 200;
		sr.readyState.set(true, this);
		open();
		int[] starts = { 0 };
		// start is replaced with a counter so each reconnect attempt can be counted.
		p.remote = new RemoteController<>(null, p) {
			@Override
			public void start() {
				starts[0]++;
			}
		};
		p.startReconnectTimer();
		p.overview.valid = true;
		// Setting the same device again keeps the overview valid, while a new device below
		// invalidates it.
		p.setDevice(device);
		assertTrue(p.overview.valid);
		assertEquals(1, starts[0]);
		p.setDevice(new Device(new License(session.licenses, null), p));
		assertFalse(p.overview.valid);
		p.destroy();
		Thread.sleep(400);
		assertTrue(sr.readyState.get());
		// the fired reconnect timer and the new device's reset, no second firing
		assertEquals(2, starts[0]);
		TimeoutTask.delay = 10 * 60 * 1000L;
	}

	@Test
	void optionMenuEntriesOpenTheirPages() throws Exception {
		open();
		List<String> labels = new ArrayList<>();
		for (MenuItem item : p.buildOptionItems())
			labels.add(item.label);
		assertEquals(List.of("Re-Gain active", "Clipping Protection active", "MS Channel Links active", "Quick Gang active",
				"RF device has low battery", "SuperRack"), labels);
		List<MenuItem> items = p.buildOptionItems();
		// The low-battery entry holds its own value rather than rf.active, while the SuperRack
		// entry shares sr.readyState itself.
		assertFalse(items.get(4).valueHolder.get());
		assertNotSame(rf.active, items.get(4).valueHolder);
		assertSame(sr.readyState, items.get(5).valueHolder);

		Navigator nav = device.window.getNavigator();
		// Entries 2 and 4 push pages 62 and 80 in that order; entry 0 shows an ApplyDialog overlay
		// instead of a page.
		items.get(2).applyToSession(nav);
		items.get(4).applyToSession(nav);
		items.get(0).applyToSession(nav);
		assertEquals(62, device.pageStack.getPages()[0].index);
		assertEquals(80, device.pageStack.getPages()[1].index);
		assertTrue(nav.overlay instanceof blob.dialogs.ApplyDialog);
	}

	@Test
	void gatedListenerForwardsLaterAndDropsAfterDetach() throws Exception {
		List<String> heard = new ArrayList<>();
		Presenter<LayoutChild, ContainerPresenter> target = new Presenter<>(null, null, null) {
			@Override
			public void changed(Object source, int code, boolean optional) {
				heard.add("changed " + code);
			}

			@Override
			public void cleared() {
				heard.add("cleared");
			}

			@Override
			public void activeChanged(boolean active) {
				heard.add("active " + active);
			}
		};
		List<blob.listener.ChangeListener> listeners = new ArrayList<>();
		ChangeSource source = new ChangeSource() {
			public void addListener(blob.listener.ChangeListener l) { listeners.add(l); }
			public void removeListener(blob.listener.ChangeListener l) { listeners.remove(l); }
		};
		GatedListener gate = new GatedListener(target);
		gate.attach(source);
		// The event thread is held, so the three forwarded calls queue up and nothing is heard
		// until it is released.
		CountDownLatch hold = hold();
		listeners.get(0).changed(this, 3, false);
		listeners.get(0).cleared();
		listeners.get(0).activeChanged(true);
		assertTrue(heard.isEmpty());
		hold.countDown();
		// Waits for the queued calls to run, which they do in the order they were made.
		flush();
		assertEquals(List.of("changed 3", "cleared", "active true"), heard);

		hold = hold();
		gate.changed(this, 4, true);
		// Detaching before the queued call runs drops that call and removes the listener from the
		// source.
		gate.detach();
		hold.countDown();
		flush();
		assertEquals(3, heard.size());
		assertTrue(listeners.isEmpty());
	}

	/** Keeps the event thread busy until the latch is counted down. */
	static CountDownLatch hold() {
		CountDownLatch hold = new CountDownLatch(1);
		// An interrupt simply ends the wait.
		new blob.concurrent.DeferredTask(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
			}
		}).post();
		return hold;
	}

	/**
	 * Posts a countdown task and waits up to two seconds for it to run; the tests rely on it
	 * running after the tasks posted before it.
	 */
	static void flush() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		new blob.concurrent.DeferredTask(done::countDown).post();
		assertTrue(done.await(2, TimeUnit.SECONDS));
	}
}
