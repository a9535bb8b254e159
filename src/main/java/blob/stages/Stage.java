package blob.stages;

import blob.view.ViewContext;

/** A processing stage of a channel chain, mono or stereo. */
public abstract class Stage {
	public final ViewContext context;
	public final boolean stereo;
	public boolean enabled;

	protected Stage(ViewContext context, boolean stereo) {
		this.context = context;
		this.stereo = stereo;
	}
}
