/*
 * Effect registry that builds a DeEsserEffect from the context and current settings for effect id
 * 101, and hands every other id to DefaultEffectRegistry.
 */
package blob.dynamics.registry;

import blob.core.AppContext;
import blob.deesser.DeEsserEffect;
import blob.effect.Effect;
import blob.registry.DefaultEffectRegistry;

public final class EffectRegistry extends DefaultEffectRegistry {

	public EffectRegistry(AppContext context) {
		super(context);
	}

	@Override
	public final <T extends Effect<?, ?, ?>> T createEffect(int effectId) {
		if (effectId == 101) {
			return (T) new DeEsserEffect(context, getSettings());
		}
		return super.createEffect(effectId);

	}

}
