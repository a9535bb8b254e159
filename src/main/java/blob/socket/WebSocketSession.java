/*
 * Bridges one Jetty WebSocket connection to the web server. Each outgoing SocketMessage is written
 * as text through the shared ConfigWriter. Each incoming text frame is parsed and handed to the
 * server's dispatcher, tagged with the peer's address. On close, the session removes itself from
 * the server.
 */
package blob.socket;

import blob.config.Config;
import blob.config.ConfigArray;
import blob.config.ConfigWriter;
import blob.message.Message;
import blob.web.WebServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.eclipse.jetty.websocket.api.WebSocketAdapter;

/**
 * One WebSocket connection of the web server; its text frames are JSON messages both ways.
 */
public final class WebSocketSession extends WebSocketAdapter {
    private final WebServer server;
    private final ConfigWriter writer;

    public WebSocketSession(final WebServer server, final ConfigWriter writer) {
        this.server = server;
        this.writer = writer;
    }

    public InetAddress getRemoteAddress() {
        // Returns null when not connected, so a dispatched message can carry a null sender
        // address.
        return isConnected() ? ((InetSocketAddress) getSession().getRemoteAddress()).getAddress() : null;
    }

    // Sends nothing before the connection is up or after it is gone.
    public void send(final SocketMessage message) {
        final Config config = new Config();
        config.put("address", message.address);
        final ConfigArray args = new ConfigArray();
        for (final Object arg : message.args)
            args.add(arg);
        config.setArray("args", args);
        try {
            // Write failures are swallowed, so callers never learn that a message was lost.
            if (isConnected())
                getRemote().sendString(writer.write(config));
        } catch (IOException ignored) {
        }
    }

    // A frame that isn't a JSON object with an address is dropped.
    @Override
    public void onWebSocketText(final String text) {
        final Config config;
        try {
            config = writer.read(text);
        } catch (IOException e) {
            return;
        }
        final String address = config.getString("address", null);
        final ConfigArray args = config.getArray("args");
        // A missing args array becomes an empty argument list rather than null.
        if (address != null)
            server.dispatcher.dispatch(new Message(address, args == null ? new Object[0] : args.values.toArray()), getRemoteAddress());
    }

    @Override
    public void onWebSocketClose(final int statusCode, final String reason) {
        // The adapter's own close handling runs first, then the server drops this session.
        super.onWebSocketClose(statusCode, reason);
        server.removeSession(this);
    }
}
