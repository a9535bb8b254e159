/*
 * Starts the whole application on a free loopback port with a temporary data folder. The folder is
 * seeded with a rack config, a network file naming lo and a malformed licence. The test opens a
 * view over HTTP and reads the view state back. It then restores a backup whose rack config has
 * every true turned to false. After stop it checks the ready state, the chosen interface, the
 * stored rack config and the licence status.
 */
package blob.app;

import blob.archive.Workspace;
import blob.backup.BackupUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

class MainTest {
	@TempDir
	Path data;

	@Test
	void startsServesAViewOpenAndKeepsARestoredBackupAtStop() throws Exception {
		final String sr = "{\"on\":true,\"links\":[{\"ref\":\"ch/1\",\"ri\":3}],\"chSel\":true,\"snap\":false}";
		Files.writeString(data.resolve("sr.json"), sr);
		Files.writeString(data.resolve("network.json"), "{\"nic\":\"lo\"}");
		Files.createDirectories(data.resolve("licenses"));
		// The malformed escape in this licence gives the licence store an unreadable file; its
		// status is checked after stop.
		Files.writeString(data.resolve("licenses/bad.lic"), "id=\\uZZZZ\nsignature=AAAA\n");
		final int port;
		// Binding port 0 picks a free port; the socket is closed at once so Main can bind that
		// port itself.
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = free.getLocalPort();
		}
		final Main main = new Main(data.toFile());
		main.start(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		try {
			final HttpClient client = HttpClient.newHttpClient();
			final String base = "http://127.0.0.1:" + port;
			assertEquals(200, client.send(HttpRequest.newBuilder(URI.create(base + "/action/view/open"))
					.POST(HttpRequest.BodyPublishers.ofString("[83, \"\"]")).build(), HttpResponse.BodyHandlers.ofString()).statusCode());
			assertEquals("{\"a\":[{\"i\":83,\"p\":{}}]}", client.send(HttpRequest.newBuilder(URI.create(base + "/state/view/id")).build(),
					HttpResponse.BodyHandlers.ofString()).body());
			final Path backup = Files.createDirectories(data.resolve("restore"));
			Files.writeString(backup.resolve("backup_meta_info.json"), "{}");
			Files.writeString(backup.resolve("sr.json"), sr.replace("true", "false"));
			BackupUtils.restoreBackup(() -> new Workspace(data.toFile()), backup.toFile());
			assertTrue(main.presenter.superRack.readyState.get());
		} finally {
			main.stop();
		}
		assertFalse(main.presenter.superRack.readyState.get());
		assertFalse(NetworkInterface.getByName(main.presenter.networkSettings.defaultInterface).isLoopback());
		// Whitespace is removed before comparing, so only the content must match the restored,
		// all-false config.
		assertEquals(sr.replace("true", "false"), Files.readString(data.resolve("sr.json")).replaceAll("\\s", ""));
		assertEquals(1, main.licenses.getStatus().code);
	}
}
