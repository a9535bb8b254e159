package blob.text;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The app's texts by key, from texts.properties; a missing key reads as itself.
 */
public final class Texts {
	private static final Properties texts = new Properties();

	static {
		try (InputStream in = Texts.class.getResourceAsStream("texts.properties")) {
			texts.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private Texts() {
	}

	public static String get(String key) {
		return texts.getProperty(key, key);
	}
}
