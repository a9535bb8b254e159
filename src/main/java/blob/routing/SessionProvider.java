/*
 * Lists the open WebSocket sessions and sends a message to one of them.
 */
package blob.routing;

import blob.socket.SocketMessage;
import blob.socket.WebSocketSession;

import java.util.List;

public interface SessionProvider {
    List<WebSocketSession> getSessions();

    void send(WebSocketSession session, SocketMessage message);
}
