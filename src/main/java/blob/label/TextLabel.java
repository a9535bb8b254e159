/*
 * A layout child showing text with a style. Binding hands setText to a ToggleText as its callback,
 * so the text follows that source.
 */
package blob.label;

import blob.status.ToggleText;
import blob.view.LayoutChild;
import blob.view.ViewContext;

/**
 * A text, plain or bound to a ToggleText that keeps it current.
 */
public final class TextLabel extends LayoutChild {
	public String text;
	public final int style;
	private ToggleText binding;

	public TextLabel(ViewContext context, String text, int style) {
		super(context);
		this.text = text;
		this.style = style;
	}

	public TextLabel(ViewContext context, String text) {
		this(context, text, 0);
	}

	public void setText(String text) {
		this.text = text;
	}

	public void bind(ToggleText text) {
		binding = text;
		text.bind(this::setText);
	}

	@Override
	public void dispose() {
		// Only a bound label has anything to release.
		if (binding != null)
			binding.unbind();
		// Cleared so a second dispose does nothing.
		binding = null;
	}
}
