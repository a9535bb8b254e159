/*
 * Stand-in for the rack host that the SuperRack link (blob.superrack2.RemoteClient) talks to.
 * Speaks the link's wire format on loopback and prints what it receives:
 * sends a discovery datagram to [::1]:40123 (again each second until answered), reads the
 * REQUEST's TCP port (offset 38), connects to [::1]:port, reads the INIT (client name), sends one
 * NotifyRacksConfigChanged DATA frame and a HEARTBEAT each second, and prints every DATA frame.
 * Frames: int32 1, "Wave", int32 type (1 INIT, 2 REQUEST, 3 KEEPALIVE, 4 HEARTBEAT, 5 DATA),
 * big-endian; a DATA payload is an OSC-like message.
 * Run: java stubs/RackHost.java
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class RackHost {
	public static void main(String[] args) throws Exception {
		final InetAddress client = InetAddress.getByName("::1");
		final int port;
		try (DatagramSocket udp = new DatagramSocket()) {
			udp.setSoTimeout(1000);
			final DatagramPacket reply = new DatagramPacket(new byte[2048], 2048);
			while (true) {
				udp.send(new DatagramPacket(new byte[] { 1 }, 1, client, 40123));
				try {
					udp.receive(reply);
					break;
				} catch (SocketTimeoutException e) {
					System.out.println("no answer yet");
				}
			}
			final ByteBuffer r = ByteBuffer.wrap(reply.getData(), 0, reply.getLength());
			port = r.getShort(38) & 0xffff;
			System.out.println("REQUEST type " + r.getInt(8) + ", TCP port " + port);
		}
		try (Socket s = new Socket(client, port)) {
			final DataInputStream in = new DataInputStream(s.getInputStream());
			final DataOutputStream out = new DataOutputStream(s.getOutputStream());
			final Thread beat = new Thread(() -> {
				try {
					send(out, 5, message("/waves.com/remote/NotifyRacksConfigChanged", 1, 0, "Rack 1", 2, 2, 0, 0, 1, 1, false, true, 0));
					while (true) {
						send(out, 4, new byte[4]);
						Thread.sleep(1000);
					}
				} catch (IOException | InterruptedException e) {
					// connection gone
				}
			});
			beat.setDaemon(true);
			boolean started = false;
			while (true) {
				if (in.readInt() != 1)
					throw new IOException("bad frame");
				in.readInt();
				final int type = in.readInt();
				if (type == 1) {
					in.skipNBytes(28);
					final String name = new String(in.readNBytes(in.readInt()), StandardCharsets.UTF_8);
					if (!started) {
						System.out.println("INIT from " + name);
						beat.start();
						started = true;
					}
				} else if (type == 5) {
					System.out.println("DATA " + parse(in.readNBytes(in.readInt())));
				} else {
					System.out.println("frame type " + type + " " + in.readInt());
				}
			}
		} catch (java.io.EOFException e) {
			System.out.println("connection closed");
		}
	}

	static synchronized void send(DataOutputStream out, int type, byte[] body) throws IOException {
		out.writeInt(1);
		out.writeBytes("Wave");
		out.writeInt(type);
		if (type == 5)
			out.writeInt(body.length);
		out.write(body);
		out.flush();
	}

	static byte[] message(String address, Object... args) throws IOException {
		final StringBuilder tags = new StringBuilder(",");
		final ByteArrayOutputStream data = new ByteArrayOutputStream();
		final DataOutputStream d = new DataOutputStream(data);
		for (final Object a : args) {
			if (a instanceof Integer i) {
				tags.append('i');
				d.writeInt(i);
			} else if (a instanceof Boolean b) {
				tags.append(b ? 'T' : 'F');
			} else {
				tags.append('s');
				d.write(padded(a.toString()));
			}
		}
		final ByteArrayOutputStream m = new ByteArrayOutputStream();
		m.write(padded(address));
		m.write(padded(tags.toString()));
		m.write(data.toByteArray());
		return m.toByteArray();
	}

	static byte[] padded(String s) {
		final byte[] b = s.getBytes(StandardCharsets.UTF_8);
		return java.util.Arrays.copyOf(b, (b.length + 4) / 4 * 4);
	}

	static String parse(byte[] m) {
		final ByteBuffer b = ByteBuffer.wrap(m);
		final StringBuilder sb = new StringBuilder(string(b));
		final String tags = string(b);
		for (int i = 1; i < tags.length(); i++)
			sb.append(' ').append(tags.charAt(i) == 'i' ? String.valueOf(b.getInt()) : tags.charAt(i) == 's' ? string(b) : String.valueOf(tags.charAt(i)));
		return sb.toString();
	}

	static String string(ByteBuffer b) {
		final int start = b.position();
		int end = start;
		while (b.get(end) != 0)
			end++;
		b.position(start + (end - start + 4) / 4 * 4);
		return new String(b.array(), start, end - start, StandardCharsets.UTF_8);
	}
}
