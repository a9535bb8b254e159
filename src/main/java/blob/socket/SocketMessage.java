package blob.socket;

/**
 * One message to a WebSocket client, sent as {"address": ..., "args": [...]}.
 */
public final class SocketMessage {
    public final String address;
    public final Object[] args;

    public SocketMessage(final String address, final Object... args) {
        this.address = address;
        this.args = args;
    }
}
