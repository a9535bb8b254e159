/*
 * Runs a discovery and connect exchange over IPv6. A multicast socket on port 40123 answers each
 * datagram with a request packet naming the local TCP server's port. The first socket accepted on
 * that server becomes the connection and receives an init packet carrying a session key derived
 * from the name. Incoming TCP bytes are framed by PacketReader, and data payloads are parsed into
 * one reused Message and handed to the RemoteListener. Keepalive and heartbeat packets stamp the
 * ResendTimer, which resends the init packet through its callback.
 */
package blob.superrack2;

import blob.buffer.ByteArrayBuffer;
import blob.buffer.ByteBuffer;
import blob.codec.MessageBuilder;
import blob.codec.MessageParser;
import blob.crypto.HashUtil;
import blob.io.FrameReader;
import blob.abw.ResendTimer;
import blob.message.Message;
import blob.net.Connection;
import blob.net.DataListener;
import blob.net.TcpConnection;
import blob.net.UdpSocket;
import blob.parse.PacketListener;
import blob.server.AcceptListener;
import blob.server.TcpServer;
import blob.timeout.TimeoutListener;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.Enumeration;

import static blob.buffer.ByteBuffer.Codec.readInt;
import static blob.buffer.ByteBuffer.Codec.writeInt;
import static blob.buffer.ByteBuffer.Codec.writeShort;
import static java.nio.charset.StandardCharsets.US_ASCII;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class RemoteClient implements PacketListener, DataListener, AcceptListener, TimeoutListener {
    private final UdpSocket multicast;
    private final RemoteListener listener;
    private final String name;
    /**
     * sessionKey is fixed at construction as the first 16 bytes of HashUtil.hash over the UTF-8
     * name, and it is written into both init and request packets.
     */
    private final byte[] initPacket, sessionKey = new byte[16];
    private final TcpServer server = new TcpServer();
    private final PacketReader reader;
    private final MessageParser parser = new MessageParser();
    /**
     * One Message is refilled for every data packet, so a listener that keeps it after
     * onPacketParsed will see it overwritten by the next one.
     */
    private final Message parsedMessage = new Message();
    /**
     * Set by a successful attach in onAccept and cleared in onClosed or after a failed attach;
     * senders check it for null first.
     */
    private TcpConnection connection;
    private static int
    TYPE_INIT = 1,
            TYPE_REQUEST = 2,
            TYPE_KEEPALIVE = 3,
            TYPE_HEARTBEAT = 4,
            TYPE_DATA = 5;
    private int requestCounter = 0;
    private final ResendTimer resendTimer;

    public RemoteClient(final String name, final MixingStation listener) {
        this.multicast = new UdpSocket(40123, 40123);
        this.reader = new PacketReader(this);
        this.name = name;
        this.listener = listener;

        // arraycopy throws if the hash is shorter than 16 bytes.
        System.arraycopy(HashUtil.hash(name.getBytes(UTF_8)), 0, sessionKey, 0, sessionKey.length);

        multicast.setListener(new MulticastSender());

        initPacket = buildInitPacket();

        // The callback reads connection into a local once, so a concurrent onClosed cannot null it
        // between the check and the send.
        resendTimer = new ResendTimer(this, () -> {
            final Connection c = connection;
            if (c == null) return;
            c.send(initPacket);
        });
    }

    public final void start(final NetworkInterface nic) throws IOException {
        // The interface is checked first, so a rejected interface leaves neither the TCP server
        // nor the multicast socket started.
        checkIpv6Address(nic);
        // The server is started before multicast, because every multicast reply reports
        // server.port.
        server.start(0, this);
        multicast.setInterface(nic);
        multicast.joinGroup(Inet6Address.getByName("ff12::7776"));
        multicast.start();
    }

    public final void stop() {
        resendTimer.reset();
        multicast.stop();
        if (connection != null) connection.close();
        server.stop();
    }

    /**
     * Returns the new id, or -1 without sending and without using an id when there is no
     * connection. The message holds path followed by two ints: the id, then idx.
     */
    public final int sendRequest(final String path, final int idx) {
        if (connection == null) return -1;

        final int id = requestCounter++;

        final MessageBuilder c = new MessageBuilder();

        c.setAddress(path, 2);
        c.addInt(id);
        c.addInt(idx);

        final byte[] bytes = c.toBytes();

        sendFrame(bytes);

        return id;
    }

    private void sendFrame(byte[] bytes) {
        // The frame is the 12-byte header with type DATA, a 4-byte length, then the bytes, so a
        // 20-byte message becomes 36 bytes. It relies on sendRequest having checked that
        // connection is set.
        final ByteBuffer b = createPacket(TYPE_DATA, 4 + bytes.length);
        writeInt(b, bytes.length);
        b.write(bytes);
        connection.send(b.toByteArray());
    }

    /**
     * Only IPv6 addresses are counted, so an interface passes with exactly one of them no matter
     * how many IPv4 addresses it has.
     */
    private static void checkIpv6Address(final NetworkInterface nic) throws IOException {
        final Enumeration<InetAddress> addresses = nic.getInetAddresses();
        int count = 0;
        while (addresses.hasMoreElements()) {
            final InetAddress addr = addresses.nextElement();
            if (addr instanceof Inet6Address) count++;
        }

        if (count == 0)
            throw new IOException("No IPv6 address on interface " + nic.getDisplayName());
        if (count > 1)
            throw new IOException("Only link-local IPv6 address allowed (bug in SuperRack).\nInterface " + nic.getDisplayName() + " has " + count);
    }

    @Override
    public final void onAccept(final Socket socket) {
        if (connection != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }
        connection = TcpConnection.create(this);
        try {
            connection.attach(socket);
        } catch (IOException ex) {
            connection = null;
            return;
        }

        resendTimer.send();

        connection.send(initPacket);

        listener.onConnected();
    }

    @Override
    public final void onData(final byte[] buffer, final int size, final InetAddress remoteAddr, final int remotePort) {
        reader.feed(buffer, 0, size);
    }

    private void handlePacket(final Packet p) {
        if (p.type == TYPE_DATA) {
            parser.parse(p.data, p.data.length, parsedMessage);
            // Messages that the parser leaves without an address never reach the listener.
            if (parsedMessage.address == null) return;
            listener.onPacketParsed(parsedMessage);
        } else if (p.type == TYPE_KEEPALIVE || p.type == TYPE_HEARTBEAT) {
            // Keepalive and heartbeat packets only record the current time in the timer's
            // lastSent; their payload is ignored.
            resendTimer.lastSent = System.nanoTime();
        }
    }

    @Override
    public final void onClosed() {
        resendTimer.reset();
        listener.onDisconnected();
        // connection is cleared last, which lets the next onAccept attach a new socket.
        connection = null;
    }

    @Override
    public final void timeout() {
    }

    /**
     * After the header this writes int 0, shorts 1, 0 and 0, 16 pad bytes, the short port, int 0,
     * the key, the name length and the name. The body is 52 bytes plus the name, which matches
     * len; for the 14-byte name Mixing Station that is 66 bytes.
     */
    final byte[] buildRequest(final int port) {
        final byte[] name = this.name.getBytes(UTF_8);
        final int len = 8 + 8 + 8 + 8 + sessionKey.length + 4 + name.length;

        final ByteBuffer b = createPacket(TYPE_REQUEST, len);
        writeInt(b, 0);

        writeShort(b, 1);
        writeShort(b, 0);
        writeShort(b, 0);

        b.pad(sessionKey.length);
        writeShort(b, port);
        writeInt(b, 0);

        b.write(sessionKey);

        writeInt(b, name.length);
        b.write(name);

        return b.toByteArray();
    }

    /**
     * The body is int 500, int 0, shorts 1 and 0, the key, the name length and the name: 32 bytes
     * plus the name, so 46 bytes for Mixing Station.
     */
    private byte[] buildInitPacket() {
        final byte[] name = this.name.getBytes(UTF_8);
        final int len = 4 + 4 + 2 + 2 + sessionKey.length + 4 + name.length;

        final ByteBuffer b = createPacket(TYPE_INIT, len);
        writeInt(b, 500);

        writeInt(b, 0);

        writeShort(b, 1);
        writeShort(b, 0);

        b.write(sessionKey);

        writeInt(b, name.length);
        b.write(name);

        return b.toByteArray();
    }

    /**
     * Every packet begins with the same 12 bytes: int 1, the ASCII text Wave, then the type. len
     * counts only the body.
     */
    private static ByteArrayBuffer createPacket(final int type, final int len) {
        final ByteArrayBuffer b = new ByteArrayBuffer(len + 12);
        writeInt(b, 1);
        b.writeString("Wave", US_ASCII);
        writeInt(b, type);
        return b;
    }

    /**
     * A single instance is reused for every packet the reader delivers. data is set only for DATA
     * packets, so a keepalive or heartbeat still carries the previous payload.
     */
    public static final class Packet {
        public int type;
        public byte[] data;
    }

    @Override
    public final void onPacketParsed(Object m) {
        handlePacket((Packet) m);
    }

    // Answers each received datagram with a request packet
    final class MulticastSender implements DataListener {
        @Override
        public final void onData(byte[] buffer, int size, InetAddress remoteAddr, int remotePort) {
            // The reply is sent to the sender's own address and port, not to the multicast group.
            final byte[] request = buildRequest(server.port);
            multicast.send(new DatagramPacket(request, request.length, remoteAddr, remotePort));
        }

        @Override
        public final void onClosed() {
        }
    }

    // Reads a 12-byte header, then the type-specific fields and payload
    static final class PacketReader extends FrameReader<ByteArrayBuffer> {
        private final PacketListener<Packet> listener;
        private final Packet packet = new Packet();
        /**
         * State 0 waits for the 12-byte header, state 1 for the type-specific fields, and state 2
         * for the payload; needed is the byte count the current state still lacks.
         */
        int state = 0;
        private int type;
        private int length;

        public PacketReader(final RemoteClient client) {
            super(new ByteArrayBuffer(512));

            this.listener = client;
            needed = 12;
        }

        /**
         * Loops while fill leaves needed at zero, so one chunk can complete several packets. A
         * partial packet waits for the next call. A bad header, an unknown type or a negative
         * length resets the reader and drops the rest of the chunk.
         */
        public final void feed(final byte[] buffer, int offset, int size) {
            while (true) {
                offset = fill(buffer, offset, size);
                if (needed != 0) return;

                if (state == 0) {// header
                    // The first int must be 1; the second, which holds the Wave tag, is read but
                    // not checked.
                    if (readInt(input) != 1) {
                        reset();
                        return;
                    }
                    readInt(input);
                    type = readInt(input);

                    if (type == TYPE_INIT) {
                        // The 32 bytes are the 28 skipped in state 1 plus the 4-byte name length.
                        needed = 32;
                        state = 1;
                    } else if (type == TYPE_DATA || type == TYPE_KEEPALIVE || type == TYPE_HEARTBEAT) {
                        needed = 4;
                        state = 1;
                    } else {
                        reset();
                        return;
                    }
                } else if (state == 1) {
                    if (type == TYPE_KEEPALIVE || type == TYPE_HEARTBEAT) {
                        readInt(input);
                        packet.type = type;
                        listener.onPacketParsed(packet);

                        reset();
                    } else if (type == TYPE_DATA) {
                        length = readInt(input);
                        if (length < 0) {
                            reset();
                            return;
                        }
                        needed = length;
                        state = 2;
                    } else if (type == TYPE_INIT) {
                        input.skip(100 - 72);
                        length = readInt(input);
                        if (length < 0) {
                            reset();
                            return;
                        }
                        needed = length;

                        state = 2;
                    } else {
                        reset();
                        return;
                    }
                } else if (state == 2) {
                    if (type == TYPE_DATA) {
                        packet.type = type;
                        packet.data = input.readBytes(length);
                        listener.onPacketParsed(packet);

                        reset();
                    } else if (type == TYPE_INIT) {
                        // The name is consumed so the stream stays aligned, but INIT packets never
                        // reach the listener.
                        input.readString(length, UTF_8);

                        reset();
                    } else {
                        reset();
                        break;
                    }
                } else {
                    break;
                }
            }
        }

        @Override
        public final void reset() {
            // Discarding all buffered input also drops any bytes already collected toward the next
            // packet.
            needed = 12;
            state = 0;
            input.discard(input.length());
        }
    }
}
