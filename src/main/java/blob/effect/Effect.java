package blob.effect;

/** An effect of a chain, created by the effect registry with its context and settings. */
public abstract class Effect<C, S, P> {
	public final C context;
	public final S settings;

	protected Effect(C context, S settings) {
		this.context = context;
		this.settings = settings;
	}
}
