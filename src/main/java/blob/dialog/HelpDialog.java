package blob.dialog;

import blob.text.Texts;
import blob.view.ViewContext;

public final class HelpDialog {
	private HelpDialog() {
	}

	/** A dialog showing the help text under the key. */
	public static MessageDialog create(ViewContext context, String key) {
		return MessageDialog.create(context, "Help", Texts.get(key));
	}
}
