package blob.zo;

import blob.actions.Action;
import blob.component.Component;
import blob.session.SessionKey;
import blob.session.SessionPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The session components and start-up actions of a device; a device without them keeps these.
 */
public abstract class ComponentFactory {
	public Component create(SessionKey key) {
		return null;
	}

	public List<Action> createActions(SessionPresenter presenter) {
		return new ArrayList<>();
	}
}
