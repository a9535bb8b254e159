/*
 * Connects the web server to one remote controller: WebSocket messages go through dispatch, and
 * HTTP requests go through handle, which answers in plain text. setController must run before
 * either of them, since both call the controller directly.
 */
package blob.routing;

import blob.config.ConfigArray;
import blob.message.Message;
import blob.remote.RemoteController;
import blob.socket.SocketMessage;
import blob.socket.WebSocketSession;
import blob.web.HttpException;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.server.Request;

/**
 * Hands the web server's messages (WebSocket frames and HTTP requests) to the program's remote controller.
 */
public final class Router {
    private final SessionProvider sessions;
    private RemoteController<?> controller;

    public Router(final SessionProvider sessions) {
        this.sessions = sessions;
    }

    public void setController(final RemoteController<?> controller) {
        this.controller = controller;
        // The controller sends through this provider; until it is set, the controller's sends do
        // nothing.
        controller.sessions = sessions;
    }

    public void send(final WebSocketSession session, final SocketMessage message) {
        session.send(message);
    }

    public boolean dispatch(final Message message, final InetAddress from) {
        return controller.handle(message, from);
    }

    // The path is the address, the body an optional JSON array of arguments; GET on a state path answers its value.
    public void handle(final HttpServletRequest request, final HttpServletResponse response) {
        final String address = request.getPathInfo();
        // Only a GET is looked up as a state; other methods go straight to dispatch.
        final Object state = "GET".equals(request.getMethod()) ? controller.stateOf(address) : null;
        try {
            // A GET with no published state, or one whose value is null, falls through to
            // dispatch: 200 if the controller handled the message, 404 otherwise, with an empty
            // body.
            if (state != null)
                answer(response, 200, state.toString());
            else
                answer(response, dispatch(new Message(address, arguments(request)), Request.getBaseRequest(request).getRemoteInetSocketAddress().getAddress()) ? 200 : 404, "");
        } catch (HttpException e) {
            // An HttpException thrown while reading the body becomes the answer's status and text.
            answer(response, e.getStatusCode(), e.getMessage());
        }
    }

    private static Object[] arguments(final HttpServletRequest request) {
        try {
            final String body = new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
            // A blank body gives no arguments; any other body is parsed by ConfigArray and its
            // values become the arguments.
            return body.isEmpty() ? new Object[0] : ConfigArray.parse(body).values.toArray();
        } catch (IOException e) {
            // A read failure becomes an HttpException so that handle can answer it with a status.
            throw new HttpException(e.getMessage());
        }
    }

    private static void answer(final HttpServletResponse response, final int status, final String text) {
        response.setStatus(status);
        response.setContentType("text/plain;charset=utf-8");
        try {
            // A failed write is ignored; the status has already been set.
            response.getWriter().write(text);
        } catch (IOException ignored) {
        }
    }
}
