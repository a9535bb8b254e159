/*
 * Tests the rack controller end to end on the loopback interface. The test plays the host: it
 * sends a UDP datagram to port 40123 on ::1, takes a TCP port from the reply and connects there.
 * Frames read back start with three ints, the last being the type. Type 1 is an INIT carrying a
 * name, and other frames carry a length-prefixed message parsed by MessageParser. Mixer selection,
 * channel snapshot state and mixer connect events drive what the controller sends, and settings
 * pass through save and load of a file.
 */
package blob.superrack;

import blob.addressing.Address;
import blob.binding.BoundValue;
import blob.channel.Channel;
import blob.channel.ChannelState;
import blob.codec.MessageParser;
import blob.core.AppContext;
import blob.events.EventBus;
import blob.events.EventType;
import blob.exceptions.DeviceException;
import blob.message.Message;
import blob.observable.Property;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SuperRackControllerTest {
	private final AppContext context = new AppContext(new EventBus());
	private final SuperRackController rack;
	private Socket host;
	private DataInputStream in;

	SuperRackControllerTest() throws IOException {
		// The interface is looked up by the name "lo", so these tests need a loopback interface
		// with that name.
		rack = new SuperRackController(context, NetworkInterface.getByName("lo"));
	}

	@AfterEach
	void tearDown() throws IOException {
		// host is null when a test never connected, which is why it is checked before closing.
		rack.destroy();
		if (host != null)
			host.close();
	}

	/** Plays the rack host on loopback: discovery, the REQUEST's port, connect; returns the INIT's name. */
	private String connectHost() throws IOException {
		try (DatagramSocket udp = new DatagramSocket()) {
			udp.setSoTimeout(3000);
			udp.send(new DatagramPacket(new byte[1], 1, InetAddress.getByName("::1"), 40123));
			final DatagramPacket reply = new DatagramPacket(new byte[512], 512);
			udp.receive(reply);
			// The port is read as a 16-bit value at byte 38 of the reply. Masking with 0xffff
			// keeps ports above 32767 positive.
			host = new Socket("::1", ByteBuffer.wrap(reply.getData()).getShort(38) & 0xffff);
		}
		host.setSoTimeout(3000);
		in = new DataInputStream(host.getInputStream());
		assertEquals(1, readHeader());
		// After the header, 28 bytes are skipped. The name is then read as an int length followed
		// by that many UTF-8 bytes.
		in.skipNBytes(28);
		return new String(in.readNBytes(in.readInt()), StandardCharsets.UTF_8);
	}

	private int readHeader() throws IOException {
		// The first int must be 1 and the second is ignored. The third, the frame type, is
		// returned.
		assertEquals(1, in.readInt());
		in.readInt();
		return in.readInt();
	}

	/** The next DATA frame's message, skipping the repeated INITs. */
	private Message nextData() throws IOException {
		// Type 1 frames are INITs. Their bodies are skipped the same way connectHost reads past
		// them.
		while (readHeader() == 1) {
			in.skipNBytes(28);
			in.skipNBytes(in.readInt());
		}
		final byte[] payload = in.readNBytes(in.readInt());
		final Message m = new Message();
		new MessageParser().parse(payload, payload.length, m);
		return m;
	}

	private static void waitFor(Property<Boolean> p, boolean value) throws InterruptedException {
		// Up to 100 polls 20 ms apart, about 2 s, before the final assertion.
		for (int i = 0; i < 100 && p.get() != value; i++)
			Thread.sleep(20);
		assertEquals(value, p.get());
	}

	private void link(int index, int routeIndex) {
		final SuperRackSettings.Link link = new SuperRackSettings.Link();
		// settingsSaveAndLoad shows that a reloaded reference equals one built from the same index
		// with an empty name.
		link.reference = Address.of(new BoundValue(index, "ch"));
		link.routeIndex = routeIndex;
		rack.settings.links.add(link);
	}

	@Test
	void startConnectsToHostAndStopClosesIt() throws Exception {
		rack.start();
		assertTrue(rack.readyState.get());
		assertEquals("Mixing Station", connectHost());
		waitFor(rack.activeState, true);
		rack.stop();
		assertFalse(rack.readyState.get());
		// Reading until EOFException shows the controller closed the connection. Any INITs still
		// buffered are drained first.
		assertThrows(EOFException.class, () -> {
			while (true)
				in.readByte();
		});
		waitFor(rack.activeState, false);

		rack.primaryInterface = null;
		// Without a primary interface, start throws this message instead of starting.
		assertEquals("No primary network interface!", assertThrows(DeviceException.class, rack::start).getMessage());
	}

	@Test
	void selectedChannelShowsLinkedRack() throws Exception {
		link(1, 0);
		link(2, 3);
		rack.start();
		connectHost();
		final Property<BoundValue> selected = context.mixer.mixerState;
		// All three selections happen before any frame is read, and only the first DATA frame is
		// checked. Index 5 has no link.
		selected.set(new BoundValue(1, "route 0"), null);
		selected.set(new BoundValue(5, "unlinked"), null);
		selected.set(new BoundValue(2, "linked"), null);
		final Message m = nextData();
		assertEquals("/waves.com/remote/ShowRackByID", m.address);
		assertArrayEquals(new Object[] { 0, 2 }, m.args);
	}

	@Test
	void snapshotsFollowChannelState() throws Exception {
		final ChannelState[] states = new ChannelState[2];
		for (int i = 0; i < 2; i++) {
			final Property<Integer> recall = new Property<>(0), highlight = new Property<>(0);
			states[i] = new ChannelState() {
				public Property<Integer> recallIndex() {
					return recall;
				}

				public Property<Integer> highlightIndex() {
					return highlight;
				}
			};
		}
		final Property<Integer> state = new Property<>(0);
		// The stub channel returns whichever state the state property picks. Setting it to 1
		// switches the ChannelState the controller follows.
		context.model.channel = new Channel() {
			public ChannelState getState() {
				return states[state.get()];
			}

			public Property<Integer> stateProperty() {
				return state;
			}
		};
		rack.settings.snap = true;
		rack.start();
		connectHost();
		// A recall on state 0 while it is current gives RecallSnapshot {0, 4}. After the switch to
		// state 1, the highlight 9 on state 0 sends no frame: the next frame is HighlightSnapshot
		// {1, 6}, which puts the state index first.
		states[0].recallIndex().set(4, null);
		state.set(1, null);
		states[0].highlightIndex().set(9, null);
		states[1].highlightIndex().set(6, null);
		Message m = nextData();
		assertEquals("/waves.com/remote/RecallSnapshot", m.address);
		assertArrayEquals(new Object[] { 0, 4 }, m.args);
		m = nextData();
		assertEquals("/waves.com/remote/HighlightSnapshot", m.address);
		assertArrayEquals(new Object[] { 1, 6 }, m.args);

		// With snap off, the recall of 7 sends nothing, so the next DATA frame comes from the
		// channel selection.
		rack.setSnap(false);
		states[1].recallIndex().set(7, null);
		link(2, 3);
		context.mixer.mixerState.set(new BoundValue(2, ""), null);
		assertEquals("/waves.com/remote/ShowRackByID", nextData().address);
	}

	@Test
	void mixerConnectStartsWhenEnabled() throws Exception {
		rack.attach();
		// While disabled, FIRST_CONNECT does not start the controller. Once enabled, DISCONNECTED
		// still does not, but RE_CONNECTED does.
		context.events.dispatch(EventType.FIRST_CONNECT, null, null);
		assertFalse(rack.readyState.get());
		rack.settings.enabled = true;
		context.events.dispatch(EventType.DISCONNECTED, null, null);
		assertFalse(rack.readyState.get());
		context.events.dispatch(EventType.RE_CONNECTED, null, null);
		assertTrue(rack.readyState.get());
		connectHost();
		waitFor(rack.activeState, true);
		// A second RE_CONNECTED while running keeps it ready but drops the host session, so
		// activeState turns false.
		context.events.dispatch(EventType.RE_CONNECTED, null, null);
		waitFor(rack.activeState, false);
		assertTrue(rack.readyState.get());
	}

	@Test
	void settingsSaveAndLoad(@TempDir File dir) throws Exception {
		final File file = new File(dir, rack.getConfigFileNames()[0]);
		link(2, 3);
		rack.settings.enabled = true;
		rack.settings.snap = true;
		rack.save(file);
		rack.settings.snap = false;
		// Loading twice still gives one link, so load replaces the links instead of adding to
		// them.
		rack.load(file);
		rack.load(file);
		assertTrue(rack.settings.snap && rack.settings.enabled);
		assertEquals(1, rack.settings.links.size());
		assertEquals(Address.of(new BoundValue(2, "")), rack.settings.links.get(0).reference);
		assertEquals(3, rack.settings.links.get(0).routeIndex);

		// An empty file resets the settings: enabled goes false and the links are cleared.
		Files.write(file.toPath(), new byte[0]);
		rack.load(file);
		assertFalse(rack.settings.enabled);
		assertTrue(rack.settings.links.isEmpty());
	}
}
