/*
 * Serializable snapshot of a page stack: one entry per page, pairing its index with its saved
 * state under short keys.
 */
package blob.viewstate;

import blob.config.Config;
import blob.annotations.ConfigField;

import java.util.ArrayList;
import java.util.List;

public final class ViewState
{
	@ConfigField(key = "a")
    public List<ViewStateEntry> entries = new ArrayList<>();

	public static final class ViewStateEntry
	{
		@ConfigField(key = "i")
		public int index;
		@ConfigField(key = "p")
		public Config payload;
	}
}
