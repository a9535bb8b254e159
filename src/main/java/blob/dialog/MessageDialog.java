/*
 * Builds the message label once in the constructor and lays it out in a one-item column when
 * shown. The setters return the dialog, so calls chain off create.
 */
package blob.dialog;

import blob.acb.ColumnLayout;
import blob.acb.FlexLayout;
import blob.acb.LayoutGroup;
import blob.label.TextLabel;
import blob.ui.ClickListener;
import blob.ui.Dimens;
import blob.view.ViewContext;

/**
 * A heading and a message with up to two buttons; answering runs the chosen button's listener
 * and closes the dialog.
 */
public class MessageDialog extends BaseDialog {
	public String heading = "";
	public final TextLabel message;
	private ClickListener positive, negative;

	public MessageDialog(ViewContext context, String message) {
		super(context);
		this.message = new TextLabel(context, message);
		add(this.message);
	}

	public static MessageDialog create(ViewContext context, String title, String message) {
		return new MessageDialog(context, message).setHeading(title);
	}

	public MessageDialog setHeading(String heading) {
		this.heading = heading;
		return this;
	}

	public MessageDialog setTitle(String title) {
		return setHeading(title);
	}

	public MessageDialog setPositiveButton(String label, ClickListener listener) {
		positive = listener;
		return this;
	}

	public MessageDialog setNegativeButton(String label, ClickListener listener) {
		negative = listener;
		return this;
	}

	public void answer(boolean yes) {
		final ClickListener listener = yes ? positive : negative;
		// Disposed first, so the dialog is already closed when the listener runs. Yes passes 1 and
		// no passes 0, and with no listener set the dialog only closes.
		dispose();
		if (listener != null)
			listener.onClick(yes ? 1 : 0);
	}

	@Override
	public LayoutGroup createContent() {
		// Fixed at four cells wide by one cell high, set again on each createContent call.
		message.setSize(Dimens.cellWidth * 4f, Dimens.cellHeight);
		final FlexLayout column = new ColumnLayout(0, Dimens.gap);
		column.addChild(message);
		return column.build();
	}
}
