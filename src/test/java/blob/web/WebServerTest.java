/*
 * Tests WebServer end to end on loopback with the JDK HttpClient, over both HTTP and WebSocket.
 * Before each test, start picks a free port, installs the controller in the server's dispatcher
 * and starts the server; after each test, stop shuts it down. Results arrive on other threads, so
 * tests read them from queues with timeouts. The taken queue holds messages the controller
 * accepted, and texts holds frames the server pushed.
 */
package blob.web;

import blob.config.Config;
import blob.config.ConfigWriter;
import blob.message.Message;
import blob.page.Page;
import blob.publish.StatePublisher;
import blob.remote.RemoteController;
import blob.socket.SessionListener;
import blob.socket.SocketMessage;
import blob.socket.WebSocketSession;
import blob.stack.PageStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

@Timeout(30)
class WebServerTest {
	private final WebServer server = new WebServer();
	private final HttpClient client = HttpClient.newHttpClient();
	private final BlockingQueue<Message> taken = new LinkedBlockingQueue<>();
	private final BlockingQueue<String> texts = new LinkedBlockingQueue<>();
	/**
	 * super.handle runs first, so registered states answer before the test routes. The /take
	 * branch returns the result of add, which is true on this unbounded queue, so /take addresses
	 * count as handled and all others as not. The HTTP test reads this as status 200 or 404.
	 */
	private final RemoteController<Object> controller = new RemoteController<>(null, null) {
		@Override
		public boolean handle(Message message, InetAddress from) {
			if (super.handle(message, from))
				return true;
			if (message.address.equals("/gone"))
				throw new HttpException("gone for good") {
					@Override
					public int getStatusCode() {
						return 410;
					}
				};
			return message.address.startsWith("/take") && taken.add(message);
		}
	};
	private int port;

	@BeforeEach
	void start() throws IOException {
		// Binding port 0 lets the system choose a free port; the socket is closed at once and only
		// the number is kept for the server.
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = free.getLocalPort();
		}
		server.dispatcher.setController(controller);
		server.start(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
	}

	@AfterEach
	void stop() {
		server.stop();
	}

	private WebSocket connect() throws Exception {
		final WebSocket ws = client.newWebSocketBuilder().buildAsync(URI.create("ws://127.0.0.1:" + port + "/"), new WebSocket.Listener() {
			@Override
			public CompletionStage<?> onText(WebSocket webSocket, CharSequence data, boolean last) {
				texts.add(data.toString());
				// The JDK listener receives one message and then waits for more to be requested;
				// without this line only the first pushed frame would ever reach texts.
				webSocket.request(1);
				return null;
			}
		}).get(5, SECONDS);
		// buildAsync completes once the client handshake is done, but the server may not have
		// listed the session yet. Waiting here keeps server.getSessions().get(0) in the tests from
		// failing.
		while (server.getSessions().isEmpty() || !server.getSessions().get(0).isConnected())
			Thread.sleep(10);
		return ws;
	}

	private Config nextText() throws Exception {
		return new ConfigWriter().read(texts.poll(5, SECONDS));
	}

	private HttpResponse<String> request(String method, String path, String body) throws Exception {
		return client.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + path))
			.method(method, HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString());
	}

	@Test
	void webSocketSessionsOpenTalkAndClose() throws Exception {
		final BlockingQueue<String> events = new LinkedBlockingQueue<>();
		server.listener = new SessionListener() {
			@Override
			public void onOpen(WebSocketSession session) {
				events.add("open");
			}

			@Override
			public void onClose(WebSocketSession session) {
				events.add("close");
			}
		};
		final WebSocket ws = connect();
		assertEquals("open", events.poll(5, SECONDS));

		server.send(server.getSessions().get(0), new SocketMessage("/a/b", 1, "x"));
		final Config sent = nextText();
		assertEquals("/a/b", sent.getString("address", null));
		assertEquals(List.of(1, "x"), sent.getArray("args").values);

		// The invalid frame must not end the session; the valid frame sent after it still reaches
		// the controller, and message.value holds the first argument, 7.
		ws.sendText("not json", true);
		ws.sendText("{\"address\": \"/take/it\", \"args\": [7, \"y\"]}", true);
		final Message message = taken.poll(5, SECONDS);
		assertEquals("/take/it", message.address);
		assertEquals(7, (int) message.value);
		assertEquals("y", message.args[1]);

		ws.sendClose(WebSocket.NORMAL_CLOSURE, "").get(5, SECONDS);
		assertEquals("close", events.poll(5, SECONDS));
		assertTrue(server.getSessions().isEmpty());
	}

	@Test
	void httpRequestsAnswerByWhetherAHandlerTookThem() throws Exception {
		// The JSON array body becomes the message arguments, with 1.5 arriving as 1.5f. A GET with
		// an empty body gives zero arguments.
		assertEquals(200, request("POST", "/take/this", "[3, \"a\", 1.5]").statusCode());
		final Message message = taken.poll(5, SECONDS);
		assertEquals("/take/this", message.address);
		assertEquals(3, (int) message.args[0]);
		assertEquals(1.5f, message.args[2]);
		assertEquals(200, request("GET", "/take/empty", "").statusCode());
		assertEquals(0, taken.poll(5, SECONDS).args.length);

		// 404 means no handler took the address. A JSON object or a cut-off array is refused with
		// 400 before any handler runs, so taken stays empty.
		assertEquals(404, request("POST", "/nobody", "[1]").statusCode());
		final HttpResponse<String> object = request("POST", "/take/this", "{\"a\": 1}");
		assertEquals(400, object.statusCode());
		assertEquals("Not a JSON array", object.body());
		assertEquals(400, request("POST", "/take/this", "[1,").statusCode());
		final HttpResponse<String> gone = request("POST", "/gone", "");
		assertEquals(410, gone.statusCode());
		assertEquals("gone for good", gone.body());
		assertTrue(taken.isEmpty());
	}

	@Test
	void statesReachSessionsAndAnswerRequests() throws Exception {
		// The GET below expects "started", the value update publishes, so the test relies on
		// controller.start having run update.
		final StatePublisher<String> state = new StatePublisher<>(new PageStack(), "") {
			@Override
			public void update() {
				publish("started", this);
			}

			@Override
			public void pageChanged(Page<?, ?, ?> page) {
			}

			@Override
			public void stackChanged() {
			}
		};
		controller.register(state, "/state/test");
		controller.start();
		final HttpResponse<String> get = request("GET", "/state/test", "");
		assertEquals(200, get.statusCode());
		assertEquals("started", get.body());

		final WebSocket ws = connect();
		// A publish goes to every open session. A frame with only the state's address is answered
		// with that state's current value.
		state.publish("next", null);
		assertEquals(List.of("next"), nextText().getArray("args").values);
		ws.sendText("{\"address\": \"/state/test\"}", true);
		final Config answer = nextText();
		assertEquals("/state/test", answer.getString("address", null));
		assertEquals(List.of("next"), answer.getArray("args").values);

		// After reset the address answers 404, and a later publish reaches no session within 200
		// ms.
		controller.reset();
		assertEquals(404, request("GET", "/state/test", "").statusCode());
		state.publish("late", null);
		assertEquals(null, texts.poll(200, java.util.concurrent.TimeUnit.MILLISECONDS));
	}

	@Test
	void prefixOfGivesTheClientsHostWithThisPort() {
		// Only the scheme and host of the client's URL are kept, with this server's port and a
		// path of "/". Input that is not a URL, or null, gives "".
		assertEquals("http://localhost:" + port + "/", server.prefixOf(() -> "http://localhost/some/page"));
		assertEquals("", server.prefixOf(() -> "no url"));
		assertEquals("", server.prefixOf(() -> null));
	}
}
