/*
 * An Effect over the app context with Config settings and Void as its third type argument.
 */
package blob.deesser;

import blob.config.Config;
import blob.core.AppContext;
import blob.effect.Effect;

/** The de-esser (effect id 101). */
public final class DeEsserEffect extends Effect<AppContext, Config, Void> {
	public DeEsserEffect(AppContext context, Config settings) {
		super(context, settings);
	}
}
