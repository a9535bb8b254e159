package blob.stages;

import blob.view.ViewContext;

public final class CompressorStage extends Stage {
	/** An always-on compressor cannot be switched off. */
	public boolean alwaysOn;

	public CompressorStage(ViewContext context, boolean stereo) {
		super(context, stereo);
	}
}
