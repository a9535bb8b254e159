/*
 * Drives the RF device manager with real sockets on loopback. A ServerSocket on an ephemeral port
 * plays the device end. Sessions are judged by connection events and by reading end-of-stream from
 * an accepted peer. The tests cover id assignment, the flat channel list that follows each
 * device's channels, the combined active flag, lookups, interface binding and the JSON file round
 * trip. Each test ends with reset, which closes every session before the listener closes.
 */
package blob.rf;

import blob.collections.ObservableList;
import blob.config.Config;
import blob.config.ConfigWriter;
import blob.observable.CollectionListener;
import blob.observable.Observable;
import blob.protocol.ConnectionState;
import blob.protocol.Device;
import blob.protocol.DeviceEvent;
import blob.ranges.RangeSpec;
import blob.sennheiser.SennheiserProtocol;
import blob.shure.ShureNetProtocol;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.*;

class RfDeviceManagerTest {
	private final RfDeviceManager rf = new RfDeviceManager();
	/**
	 * Port 0 lets the system pick a free port. listen wraps the IOException so the call can set a
	 * field.
	 */
	private final ServerSocket receiver = listen(InetAddress.getLoopbackAddress());

	@TempDir
	File dir;

	@AfterEach
	void stop() throws IOException {
		rf.reset();
		receiver.close();
	}

	@Test
	void addDeviceOpensASessionOfItsProtocolAndListsItsChannels() throws Exception {
		final RfDevice first = device(0, "127.0.0.1:" + receiver.getLocalPort());
		final RfDevice none = device(-1, null);
		// Ids follow add order from 0. The type -1 device gets a null device settings object
		// instead of a network session. rf.channels lists the devices' channels in the same order.
		rf.addDevice(first);
		rf.addDevice(none);
		assertEquals(0, first.id);
		assertEquals(1, none.id);
		assertEquals(ConnectionState.CONNECTED, awaitState(first));
		assertTrue(none.device instanceof Device.NullDeviceSettings);
		assertEquals(List.of(first.channels.get(0), none.channels.get(0)), rf.channels);
		assertEquals(List.of(first, none), rf.devices);
		assertTrue(rf.isEnabled());
	}

	@Test
	void removeDeviceClosesItsSessionAndDropsItsChannels() throws Exception {
		final RfDevice dev = device(3, "127.0.0.1:" + receiver.getLocalPort());
		final RfDevice other = device(-1, null);
		rf.addDevice(dev);
		rf.addDevice(other);
		dev.setChannelCount(2);
		// Reading -1 from the accepted peer shows the manager closed the socket. The 5 s timeout
		// makes the test fail instead of hang if it does not.
		try (Socket peer = receiver.accept()) {
			peer.setSoTimeout(5000);
			rf.removeDevice(dev);
			assertEquals(-1, peer.getInputStream().read());
		}
		// A device of type 9, for which findProtocol returns null, can still be added and removed.
		final RfDevice unknown = device(9, null);
		rf.addDevice(unknown);
		rf.removeDevice(unknown);
		assertEquals(List.of(other), rf.devices);
		// Both channels of the removed device are gone from the list, including the one added by
		// setChannelCount(2).
		assertEquals(List.of(other.channels.get(0)), rf.channels);
	}

	@Test
	void resetAndClearAllCloseEverySessionAndRestartTheIds() throws Exception {
		rf.addDevice(device(0, "127.0.0.1:" + receiver.getLocalPort()));
		rf.addDevice(device(-1, null));
		try (Socket peer = receiver.accept()) {
			peer.setSoTimeout(5000);
			rf.reset();
			assertEquals(-1, peer.getInputStream().read());
		}
		assertTrue(rf.devices.isEmpty() && rf.channels.isEmpty());
		assertFalse(rf.isEnabled());
		final RfDevice next = device(-1, null);
		rf.addDevice(next);
		// reset restarts the id numbering, so the next device gets 0 again.
		assertEquals(0, next.id);
		rf.clearAll();
		assertTrue(rf.devices.isEmpty() && rf.channels.isEmpty());
	}

	@Test
	void applyInterfaceLetsSessionsLeaveFromAnAddressOfTheTargetsFamily() throws Exception {
		// With the loopback interface applied, both an IPv4 and an IPv6 target still connect.
		rf.applyInterface(NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress()));
		try (ServerSocket v6 = listen(InetAddress.getByName("::1"))) {
			final RfDevice four = device(0, "127.0.0.1:" + receiver.getLocalPort());
			final RfDevice six = device(4, "[::1]:" + v6.getLocalPort());
			rf.addDevice(four);
			rf.addDevice(six);
			assertEquals(ConnectionState.CONNECTED, awaitState(four));
			assertEquals(ConnectionState.CONNECTED, awaitState(six));
		}
	}

	@Test
	void modelsProtocolsAndSerialsAreFound() {
		// Looking up type 3 returns the second entry of models. Unknown types give null for both
		// models and protocols.
		assertSame(rf.models[1], rf.findModel(3));
		assertNull(rf.findModel(-1));
		assertTrue(rf.findProtocol(2) instanceof ShureNetProtocol);
		assertTrue(rf.findProtocol(3) instanceof SennheiserProtocol);
		assertNull(rf.findProtocol(9));
		final RfDevice dev = device(-1, null);
		dev.settings.serialNumber = "A1";
		rf.addDevice(dev);
		rf.addDevice(device(-1, null));
		assertTrue(rf.hasDevice("A1"));
		assertFalse(rf.hasDevice("B2"));
	}

	@Test
	void aDeviceFollowsItsConnection() throws Exception {
		// The listener behind closedPort is already shut, so the device reports DISCONNECTED.
		// After that its enabled channel is switched off.
		final RfDevice lost = device(3, "127.0.0.1:" + closedPort());
		final DeviceChannel ch = lost.channels.get(0);
		ch.enabled.set(true, null);
		rf.addDevice(lost);
		assertEquals(ConnectionState.DISCONNECTED, awaitState(lost));
		await(() -> !ch.enabled.get());
	}

	@Test
	void rfJsonKeepsDevicesAndChannelIndicesAndAnEmptyFileResets() throws Exception {
		final File file = new File(dir, rf.getConfigFileNames()[0]);
		// Keys as written: d lists devices with t type, s serial, h host and ch channels carrying
		// sgi and si. c holds s and f, and f loads into the calibration frequency. Two devices
		// with two and one channels give the 3 channels checked below.
		Files.writeString(file.toPath(), "{\"d\":[{\"t\":0,\"s\":\"A1\",\"h\":\"127.0.0.1:" + receiver.getLocalPort()
				+ "\",\"ch\":[{\"sgi\":1,\"si\":4},{\"sgi\":2,\"si\":5}]},{\"t\":3,\"h\":\"127.0.0.1:" + closedPort()
				+ "\",\"ch\":[{\"sgi\":0,\"si\":7}]}],\"c\":{\"s\":2,\"f\":606000}}");
		rf.load(file);
		assertEquals(2, rf.devices.size());
		assertEquals(3, rf.channels.size());
		assertEquals(606000, rf.calibration.frequencyProp.get());

		rf.save(file);
		final Config saved = new ConfigWriter().read(file);
		final Config[] devs = saved.getArray("d").getItems();
		assertEquals("A1", devs[0].getString("s", null));
		assertEquals(3, devs[1].getInt("t", 0));
		assertEquals(5, devs[0].getArray("ch").getItems()[1].getInt("si", 0));
		assertEquals(7, devs[1].getArray("ch").getItems()[0].getInt("si", 0));
		assertEquals(2, saved.getConfig("c").getInt("s", 0));
		assertTrue(rf.getDescriptor().persistent);

		// An empty file counts as no devices and clears both lists.
		Files.writeString(file.toPath(), "");
		rf.load(file);
		assertTrue(rf.devices.isEmpty() && rf.channels.isEmpty());
	}

	@Test
	void channelListFollowsAddsRemovesAndReplacements() {
		final RfDevice dev = device(-1, null);
		rf.addDevice(dev);
		dev.setChannelCount(3);
		assertEquals(dev.channels, rf.channels);
		dev.setChannelCount(1);
		assertEquals(dev.channels, rf.channels);

		final AtomicReference<Object> replaced = new AtomicReference<>();
		rf.channels.addListener(new CollectionListener() {
			public boolean onAdded(Object v, Observable s, int p, int c) { return false; }
			public void onRemoved(ObservableList l, int p, int c) { }
			public void onReplaced(Object o, Object v, Observable s, int p) { replaced.set(v); }
			public void onUpdated(Object v, Observable o, int p, int c) { }
		});
		// refresh republishes the channel in place. The list reports this as a replacement that
		// carries the same channel object.
		dev.channels.get(0).refresh();
		assertSame(dev.channels.get(0), replaced.get());
	}

	@Test
	void activeFollowsGainEnableAndTheList() {
		final RfDevice dev = device(-1, null);
		final DeviceChannel ch = dev.channels.get(0);
		ch.index = 1;
		rf.addDevice(dev);
		// The channel has index 1 and starts disabled, so active is false. Enabling it at gain 0
		// sets active, and gain 2 clears it.
		assertFalse(rf.active.get());
		ch.enabled.set(true, null);
		assertTrue(rf.active.get());
		ch.gain.set(2, null);
		assertFalse(rf.active.get());
		ch.gain.set(0, null);
		assertTrue(rf.active.get());

		// A gain put in place by setRange is heard once the channel is republished.
		final RangeSpec range = new RangeSpec();
		range.set(3, null);
		// setRange ties the channel to range values 1 to 5. After refresh, value 3 reads as not
		// active, 5 counts as the maximum, and 1 is active again.
		ch.setRange(range, 1, 5);
		ch.refresh();
		assertFalse(rf.active.get());
		assertFalse(ch.isAtMax());
		range.set(5, null);
		assertTrue(ch.isAtMax());
		range.set(1, null);
		assertTrue(rf.active.get());

		range.set(3, null);
		assertFalse(rf.active.get());
		// Active holds while any listed channel qualifies. A second enabled device turns it on
		// despite the first channel's value 3, and removing that device turns it off.
		final RfDevice added = device(-1, null);
		added.channels.get(0).index = 1;
		added.channels.get(0).enabled.set(true, null);
		rf.addDevice(added);
		assertTrue(rf.active.get());
		rf.removeDevice(added);
		assertFalse(rf.active.get());
	}

	private static RfDevice device(int type, String host) {
		final RfDevice dev = new RfDevice();
		dev.settings.type = type;
		dev.settings.host = host;
		return dev;
	}

	/**
	 * Listens on the device's connection state and returns the state of the first event that
	 * arrives.
	 */
	private static ConnectionState awaitState(RfDevice dev) throws InterruptedException {
		final List<DeviceEvent> events = new ArrayList<>();
		dev.device.connectionState().addListener((e, s) -> events.add(e));
		await(() -> !events.isEmpty());
		return events.get(0).state;
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// Polls every 10 ms, up to 500 times, about 5 s. It then asserts, so a timeout fails the
		// test.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
			Thread.sleep(10);
		assertTrue(done.getAsBoolean());
	}

	private static ServerSocket listen(InetAddress address) {
		try {
			// Uses a backlog of 5 on an ephemeral port of the given address.
			return new ServerSocket(0, 5, address);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static int closedPort() throws IOException {
		// The port is returned after its listener has closed, so a connection to it finds nothing
		// listening.
		try (ServerSocket s = listen(InetAddress.getLoopbackAddress())) {
			return s.getLocalPort();
		}
	}
}
