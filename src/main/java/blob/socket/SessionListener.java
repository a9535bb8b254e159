/*
 * Callbacks for a WebSocket session being opened and being closed.
 */
package blob.socket;

public interface SessionListener {
    void onOpen(WebSocketSession session);

    void onClose(WebSocketSession session);
}
