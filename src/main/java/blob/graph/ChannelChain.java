package blob.graph;

import blob.chain.ChainElement;
import blob.observable.Property;
import blob.paramkeys.ParamKeys;

/** A channel's processing chain: its parameters, gain and output level. */
public final class ChannelChain extends ChainElement {
	public Property<Float> getGainParam() {
		return getParam(ParamKeys.Gain.GAIN);
	}

	public Property<Float> getOutput() {
		return getParam(ParamKeys.OUTPUT);
	}
}
