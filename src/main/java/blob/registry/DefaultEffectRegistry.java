package blob.registry;

import blob.config.Config;
import blob.core.AppContext;
import blob.effect.Effect;

/** Creates effects by id; the default registry knows none, plugins add theirs. */
public class DefaultEffectRegistry {
	protected final AppContext context;
	private final Config settings = new Config();

	public DefaultEffectRegistry(AppContext context) {
		this.context = context;
	}

	public Config getSettings() {
		return settings;
	}

	public <T extends Effect<?, ?, ?>> T createEffect(int effectId) {
		return null;
	}
}
