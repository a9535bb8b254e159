/*
 * Feeds byte chunks to the RemoteClient of a controller object built with null. It checks the
 * message parsed last, read from the private parsedMessage field by reflection. A frame is a magic
 * int, four fixed ASCII bytes, a type int, the payload length and the payload. Type 5 carries a
 * message built by MessageBuilder. The tests cover parsing a notification and putting frames back
 * together across chunk boundaries.
 */
package blob.superrack2;

import blob.codec.MessageBuilder;
import blob.message.Message;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class RemoteClientTest {
	private final RemoteClient client = new MixingStation(null).client;

	/** The message the client parsed last (it reuses one). */
	private Message parsed() throws ReflectiveOperationException {
		final Field f = RemoteClient.class.getDeclaredField("parsedMessage");
		f.setAccessible(true);
		// The client reuses one Message, so a reference fetched once sees every later parse.
		return (Message) f.get(client);
	}

	private static byte[] frame(int magic, int type, byte[] payload) throws IOException {
		final ByteArrayOutputStream b = new ByteArrayOutputStream();
		final DataOutputStream d = new DataOutputStream(b);
		d.writeInt(magic);
		d.writeBytes("Wave");
		d.writeInt(type);
		d.writeInt(payload.length);
		d.write(payload);
		return b.toByteArray();
	}

	private static byte[] data(String address, int... args) throws IOException {
		final MessageBuilder m = new MessageBuilder();
		m.setAddress(address, args.length);
		for (final int a : args)
			m.addInt(a);
		// Magic 1 and type 5 frame the built message as data.
		return frame(1, 5, m.toBytes());
	}

	private static byte[] join(byte[]... parts) {
		final ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (final byte[] p : parts)
			b.writeBytes(p);
		return b.toByteArray();
	}

	private void feed(byte[] chunk) {
		client.onData(chunk, chunk.length, null, 0);
	}

	@Test
	void notificationIsParsedAndHandedToMixingStation() throws Exception {
		final byte[] racks = { 0, 0, 0, 1, 0, 0, 0, 0, 'R', 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0 };
		final byte[] tags = ",iisiiiiiiFTi".getBytes();
		// The address is followed by two zero bytes, then the type-tag string padded to 16 bytes,
		// then the argument bytes.
		final byte[] payload = join("/waves.com/remote/NotifyRacksConfigChanged\0\0".getBytes(),
				Arrays.copyOf(tags, 16), racks);
		feed(frame(1, 5, payload));
		final Message m = parsed();
		assertEquals("/waves.com/remote/NotifyRacksConfigChanged", m.address);
		assertArrayEquals(new Object[] { 1, 0, "R", 2, 2, 0, 0, 1, 1, false, true, 0 }, m.args);
		assertEquals(1, m.value);

		// An address without a leading slash leaves address null.
		feed(frame(1, 5, "no/address\0\0,i\0\0".getBytes()));
		assertNull(parsed().address);
	}

	@Test
	void frameReaderJoinsSplitChunksSplitsJoinedOnesAndDropsBadHeaders() throws Exception {
		final byte[] a = data("/a/GetNumRacks", 3);
		final byte[] b = data("/b/GetNumRacks", 4);
		final Message m = parsed();

		// The first two chunks total 14 bytes, short of the 16-byte header, so nothing is parsed
		// until the rest arrives.
		feed(Arrays.copyOfRange(a, 0, 5));
		feed(Arrays.copyOfRange(a, 5, 14));
		assertNull(m.address);
		feed(Arrays.copyOfRange(a, 14, a.length));
		assertEquals("/a/GetNumRacks", m.address);
		assertEquals(3, m.value);

		m.address = null;
		// One chunk holds all of a plus the first 20 bytes of b. It parses a and keeps b's start
		// until the rest of b comes.
		feed(join(a, Arrays.copyOf(b, 20)));
		assertEquals("/a/GetNumRacks", m.address);
		feed(Arrays.copyOfRange(b, 20, b.length));
		assertEquals("/b/GetNumRacks", m.address);

		m.address = null;
		// A frame with magic 7 or type 9 stops a, fed in the same chunk, from being parsed. b, fed
		// on its own afterwards, still parses.
		feed(join(frame(7, 5, new byte[0]), a));
		feed(join(frame(1, 9, new byte[0]), a));
		assertNull(m.address);
		feed(b);
		assertEquals("/b/GetNumRacks", m.address);

		// A type 3 frame with an empty payload is passed over: the a that follows it still parses.
		feed(join(frame(1, 3, new byte[0]), a));
		assertEquals("/a/GetNumRacks", m.address);
	}
}
