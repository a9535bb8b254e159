package blob.abb;

import blob.config.Config;

/**
 * A config for a processor to take in; the one who takes it marks it handled.
 */
public final class ProcessEvent {
	private final Config config;
	public boolean handled;

	public ProcessEvent(Config config) {
		this.config = config;
	}

	public Config getConfig() {
		return config;
	}

	public boolean isHandled() {
		return handled;
	}
}
