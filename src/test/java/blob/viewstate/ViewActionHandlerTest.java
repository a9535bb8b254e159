package blob.viewstate;

import blob.mainmixer.MainMixerPresenter;
import blob.mainmixer.TestSession;
import blob.message.Message;
import blob.web.WebServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.nio.file.Path;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

class ViewActionHandlerTest {
	static final String PATH = "/state/view/id";
	@TempDir
	Path tmp;

	@Test
	void openAndBackPublishTheStack() throws Exception {
		MainMixerPresenter p = new TestSession().open(tmp).p;
		assertEquals("{\"a\":[]}", p.remote.stateOf(PATH));
		assertTrue(p.remote.handle(new Message("/action/view/open", 83), null));
		assertTrue(p.remote.handle(new Message("/action/view/open", 99, ""), null));
		assertTrue(p.remote.handle(new Message("/action/view/open", 84, "{\"groupID\":99}"), null));
		assertEquals("{\"a\":[]}", p.remote.stateOf(PATH));

		assertTrue(p.remote.handle(new Message("/action/view/open", 83, "{not json"), null));
		assertEquals("{\"a\":[{\"i\":83,\"p\":{}}]}", p.remote.stateOf(PATH));
		assertTrue(p.remote.handle(new Message("/action/view/open", 62, ""), null));
		assertEquals("{\"a\":[{\"i\":83,\"p\":{}},{\"i\":62,\"p\":{\"msLinks\":false,\"quickGang\":false}}]}", p.remote.stateOf(PATH));

		assertTrue(p.remote.handle(new Message("/action/view/back", 5), null));
		assertEquals(2, p.device.pageStack.getPages().length);
		assertTrue(p.remote.handle(new Message("/action/view/back", 0), null));
		assertEquals("{\"a\":[{\"i\":62,\"p\":{\"msLinks\":false,\"quickGang\":false}}]}", p.remote.stateOf(PATH));

		p.device.pageStack.active = false;
		p.remote.handle(new Message("/action/view/back", 0), null);
		assertEquals("{\"a\":[{\"i\":62,\"p\":{\"msLinks\":false,\"quickGang\":false}}]}", p.remote.stateOf(PATH));
		assertFalse(p.remote.handle(new Message("/action/other"), null));
	}

	@Test
	void webSocketClientOpensPage83() throws Exception {
		MainMixerPresenter p = new TestSession().open(tmp).p;
		WebServer server = new WebServer();
		server.dispatcher.setController(p.remote);
		int port;
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = free.getLocalPort();
		}
		server.start(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		try {
			LinkedBlockingQueue<String> got = new LinkedBlockingQueue<>();
			WebSocket ws = HttpClient.newHttpClient().newWebSocketBuilder()
					.buildAsync(URI.create("ws://127.0.0.1:" + port + "/"), new WebSocket.Listener() {
						@Override
						public CompletionStage<?> onText(WebSocket s, CharSequence data, boolean last) {
							got.add(data.toString());
							s.request(1);
							return null;
						}
					}).get(5, TimeUnit.SECONDS);
			ws.sendText("{\"address\":\"/action/view/open\",\"args\":[83,\"\"]}", true).get(5, TimeUnit.SECONDS);
			String msg = got.poll(5, TimeUnit.SECONDS).replaceAll("\\s", "");
			assertEquals("{\"address\":\"/state/view/id\",\"args\":[\"{\\\"a\\\":[{\\\"i\\\":83,\\\"p\\\":{}}]}\"]}", msg);
			ws.sendText("{\"address\":\"/state/view/id\"}", true).get(5, TimeUnit.SECONDS);
			assertEquals(msg, got.poll(5, TimeUnit.SECONDS).replaceAll("\\s", ""));
			ws.abort();
		} finally {
			server.stop();
		}
	}
}
