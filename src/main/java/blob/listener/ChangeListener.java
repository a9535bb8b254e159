package blob.listener;

/**
 * Hears a presenter's model: a change, the model cleared, the presenter (de)activated.
 */
public interface ChangeListener {
	void changed(Object source, int code, boolean optional);

	void cleared();

	void activeChanged(boolean active);
}
