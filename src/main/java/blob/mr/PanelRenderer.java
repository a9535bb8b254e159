package blob.mr;

import blob.dy.Renderer;
import blob.processing.BaseProcessor;
import blob.track.TrackInfo;

/**
 * Renders a processor's panel; with no drawing rebuilt it keeps what it renders.
 */
public final class PanelRenderer implements Renderer {
	public final BaseProcessor<?> processor;
	public final TrackInfo track;

	public PanelRenderer(BaseProcessor<?> processor, TrackInfo track) {
		this.processor = processor;
		this.track = track;
	}
}
