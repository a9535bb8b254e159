package blob.dialogs;

import blob.dialog.MessageDialog;
import blob.navigator.Navigator;
import blob.processing.BaseProcessor;

/**
 * Asks whether a setting applies to the processor's channels.
 */
public final class ApplyDialog extends MessageDialog {
	public ApplyDialog(Navigator navigator, BaseProcessor<?> processor) {
		super(navigator, "Apply to " + processor.values.size() + " channels?");
		setPositiveButton("Apply", null);
		setNegativeButton("Cancel", null);
	}
}
