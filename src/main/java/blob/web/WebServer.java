/*
 * Serves HTTP and WebSocket traffic from one embedded Jetty server. Plain requests reach the
 * Router through this class's Servlet methods. Each WebSocket upgrade creates a WebSocketSession,
 * which is stored in a shared list and reported to the optional SessionListener. The Router is
 * built with this object as its SessionProvider, and outbound socket messages go through it as
 * well. prefixOf depends on the port that start records.
 */
package blob.web;

import blob.client.ClientInfo;
import blob.config.ConfigWriter;
import blob.routing.Router;
import blob.routing.SessionProvider;
import blob.socket.SessionListener;
import blob.socket.SocketMessage;
import blob.socket.WebSocketSession;
import jakarta.servlet.Servlet;
import jakarta.servlet.ServletConfig;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.websocket.server.config.JettyWebSocketServletContainerInitializer;

public final class WebServer implements SessionProvider, Servlet {
    public final Router dispatcher = new Router(this);
    /**
     * Copy-on-write, so iteration works on a snapshot while other threads add sessions on upgrade
     * or remove them.
     */
    private final List<WebSocketSession> sessions = new CopyOnWriteArrayList<>();
    final ConfigWriter configWriter = new ConfigWriter();
    public SessionListener listener;
    private String pathSuffix;
    private Server server;

    public final void start(final InetSocketAddress address) throws IOException {
        // For port 9000 this is ":9000/", which prefixOf appends after a client's protocol and
        // host.
        pathSuffix = ":" + address.getPort() + "/";

        final Server server = new Server(address);

        final ServletContextHandler servletHandler = new ServletContextHandler();

        servletHandler.addServlet(new ServletHolder(this), "/*");

        JettyWebSocketServletContainerInitializer.configure(servletHandler, (servletContext, wsContainer) -> {
            wsContainer.setMaxTextMessageSize(Integer.MAX_VALUE);
            wsContainer.setMaxBinaryMessageSize(Integer.MAX_VALUE);
            wsContainer.addMapping("/*", (request, response) -> {
                    // The session is added before onOpen runs, so the listener can already find it
                    // through getSessions.
                    final WebSocketSession session = new WebSocketSession(this, configWriter);
                    sessions.add(session);
                    if (listener != null) {
                        listener.onOpen(session);
                    }
                    return session;
            });
        });

        final ContextHandlerCollection handlers = new ContextHandlerCollection();
        handlers.addHandler(servletHandler);
        server.setHandler(handlers);

        try {
            server.start();
        } catch (Exception e) {
            throw new IOException(e);
        }
        // The field is set only after a successful start, so after a failed start stop has nothing
        // to stop.
        this.server = server;
    }

    /**
     * Errors from stopping are ignored, and the sessions are cleared without any onClose calls.
     */
    public final void stop() {
        final Server s = this.server;
        if (s != null) {
            try {
                s.stop();
            } catch (Exception ignored) {
            }
            this.server = null;
        }
        sessions.clear();
    }

    public final String prefixOf(final ClientInfo client) {
        final String uriStr = client.getUrl();
        if (uriStr == null) return "";

        final URL url;
        try {
            url = new URL(uriStr);
        } catch (MalformedURLException e) {
            return "";
        }

        return url.getProtocol() + "://" + url.getHost() + pathSuffix;
    }

    @Override
    public final List<WebSocketSession> getSessions() {
        return sessions;
    }

    /**
     * The session is removed before onClose runs, so the listener no longer sees it in
     * getSessions.
     */
    public final void removeSession(final WebSocketSession session) {
        sessions.remove(session);
        if (listener != null) {
            listener.onClose(session);
        }
    }

    public final void send(final WebSocketSession connection, final SocketMessage packet) {
        dispatcher.send(connection, packet);
    }

    @Override
    public final void init(final ServletConfig config) {
    }

    @Override
    public final ServletConfig getServletConfig() {
        return null;
    }

    @Override
    public final void service(final ServletRequest request, final ServletResponse response) {
        // Every request is cast to its HTTP form and handed to the Router.
        dispatcher.handle((HttpServletRequest) request, (HttpServletResponse) response);
    }

    @Override
    public final String getServletInfo() {
        return null;
    }

    @Override
    public final void destroy() {
    }
}
