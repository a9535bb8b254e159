package blob.stages;

import blob.view.ViewContext;

public final class LimiterStage extends Stage {
	public float ceiling;
	public float release;

	public LimiterStage(ViewContext context, boolean stereo) {
		super(context, stereo);
	}

	/** On, with a ceiling of -1 dB and a release of 50 ms. */
	public void applyDefaults() {
		enabled = true;
		ceiling = -1f;
		release = 0.05f;
	}
}
