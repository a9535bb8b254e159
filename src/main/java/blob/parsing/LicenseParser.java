/*
 * parse reads only the text before the last signature line as properties, so fields after it are
 * ignored; id, feature, app, hardware and expires must be present and non-empty, expires must
 * parse as a long, and any failure becomes an IOException. signature decodes what follows that
 * line. Neither method checks the signature against the signed part.
 */
package blob.parsing;

import blob.model.AppLicense;
import blob.model.License;

import java.io.IOException;
import java.io.StringReader;
import java.util.Base64;
import java.util.Properties;

/**
 * Licence text: lines "id=", "feature=", "app=", "expires=" (epoch ms, 0 = never), "hardware=",
 * optional "type=app", and last "signature=" (Base64) over all the text before that line.
 */
public final class LicenseParser
{
	private static final String SIGNATURE = "\nsignature=";

	public static License parse(String text) throws IOException
	{
		Properties fields = new Properties();
		try
		{
			fields.load(new StringReader(signedPart(text)));
		}
		catch (IllegalArgumentException e)
		{
			throw new IOException("Malformed text");
		}
		String id = field(fields, "id"), feature = field(fields, "feature"), app = field(fields, "app"), hardware = field(fields, "hardware");
		long expires;
		try
		{
			expires = Long.parseLong(field(fields, "expires"));
		}
		catch (NumberFormatException e)
		{
			throw new IOException("Invalid expiry");
		}
		return "app".equals(fields.getProperty("type"))
			? new AppLicense(id, feature, app, expires, hardware)
			: new License(id, feature, app, expires, hardware);
	}

	public static String signedPart(String text) throws IOException
	{
		int at = text.lastIndexOf(SIGNATURE);
		if (at < 0)
			throw new IOException("Signature missing");
		// The kept text ends with the newline before "signature=", so "id=7\nsignature=AB" gives
		// "id=7\n".
		return text.substring(0, at + 1);
	}

	public static byte[] signature(String text) throws IOException
	{
		// Called only for its check, so text without the signature line fails with the same
		// message.
		signedPart(text);
		try
		{
			return Base64.getDecoder().decode(text.substring(text.lastIndexOf(SIGNATURE) + SIGNATURE.length()).trim());
		}
		catch (IllegalArgumentException e)
		{
			throw new IOException("Invalid signature");
		}
	}

	private static String field(Properties fields, String key) throws IOException
	{
		String value = fields.getProperty(key);
		if (value == null || value.isEmpty())
			throw new IOException("Missing " + key);
		return value;
	}
}
