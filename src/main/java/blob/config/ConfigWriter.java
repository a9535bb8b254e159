/*
 * Converts between Config trees and Gson's JSON elements, then to and from text and UTF-8 files.
 * Writing turns a single-value entry into a plain JSON value and a listed entry into a JSON array.
 * Reading maps JSON arrays back to listed entries and everything else to single values, so a
 * one-element array stays an array on the round trip.
 */
package blob.config;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Reads and writes Configs as JSON text and files.
 */
public class ConfigWriter {
	/**
	 * Public and read on each write, so changing it affects later writes only.
	 */
	public ConfigFormat format = new ConfigFormat();

	public String write(Config config) {
		return text(toJson(config));
	}

	public String write(ConfigArray array) {
		return text(toJson(array));
	}

	public void write(Config config, File file) throws IOException {
		Files.write(file.toPath(), write(config).getBytes(StandardCharsets.UTF_8));
	}

	public Config read(File file) throws IOException {
		return read(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	public Config read(String text) throws IOException {
		final JsonElement e = parse(text);
		if (!e.isJsonObject())
			throw new IOException("Not a JSON object");
		return fromJson(e.getAsJsonObject());
	}

	public ConfigArray readArray(String text) throws IOException {
		final JsonElement e = parse(text);
		if (!e.isJsonArray())
			throw new IOException("Not a JSON array");
		return fromJson(e.getAsJsonArray());
	}

	private String text(JsonElement e) {
		// Nulls are kept as JSON null, and characters such as < and & are left unescaped.
		final GsonBuilder builder = new GsonBuilder().disableHtmlEscaping().serializeNulls();
		if (format.pretty)
			builder.setPrettyPrinting();
		return builder.create().toJson(e);
	}

	private static JsonElement parse(String text) throws IOException {
		try {
			return JsonParser.parseString(text);
		} catch (JsonParseException x) {
			// Malformed text surfaces as an IOException, the same kind of failure a file read
			// gives.
			throw new IOException(x.getMessage(), x);
		}
	}

	private static JsonObject toJson(Config config) {
		final JsonObject o = new JsonObject();
		for (final Map.Entry<String, ConfigArray> e : config) {
			final ConfigArray array = e.getValue();
			o.add(e.getKey(), array.list ? toJson(array) : toJson(array.values.get(0)));
		}
		return o;
	}

	private static JsonArray toJson(ConfigArray array) {
		final JsonArray a = new JsonArray();
		for (final Object v : array.values)
			a.add(toJson(v));
		return a;
	}

	private static JsonElement toJson(Object v) {
		if (v instanceof Config)
			return toJson((Config) v);
		if (v instanceof ConfigArray)
			return toJson((ConfigArray) v);
		if (v instanceof Number)
			return new JsonPrimitive((Number) v);
		if (v instanceof Boolean)
			return new JsonPrimitive((Boolean) v);
		// Any other object, such as a String, is written as its toString text.
		return v == null ? JsonNull.INSTANCE : new JsonPrimitive(v.toString());
	}

	private static Config fromJson(JsonObject o) {
		final Config config = new Config();
		for (final Map.Entry<String, JsonElement> e : o.entrySet()) {
			if (e.getValue().isJsonArray())
				config.setArray(e.getKey(), fromJson(e.getValue().getAsJsonArray()));
			else
				config.set(e.getKey(), value(e.getValue()));
		}
		return config;
	}

	private static ConfigArray fromJson(JsonArray a) {
		final ConfigArray array = new ConfigArray();
		for (final JsonElement e : a)
			array.add(e.isJsonArray() ? fromJson(e.getAsJsonArray()) : value(e));
		return array;
	}

	private static Object value(JsonElement e) {
		if (e.isJsonObject())
			return fromJson(e.getAsJsonObject());
		if (e.isJsonNull())
			return null;
		final JsonPrimitive p = e.getAsJsonPrimitive();
		if (p.isBoolean())
			return p.getAsBoolean();
		if (p.isString())
			return p.getAsString();
		final BigDecimal n = p.getAsBigDecimal();
		// A number with no fractional digits becomes an Integer and any other becomes a Float: 3
		// gives 3, 3.0 has scale 1 and gives 3.0f, and 1e3 has scale -3 and gives 1000.
		if (n.scale() <= 0)
			return n.intValue();
		return n.floatValue();
	}
}
