/*
 * Describes the SD console family in the same shape as QuantumDevice, differing in name, a limit
 * of 21, the component factory, the key and eight models with ids 0 to 7. Tracks are still
 * QuantumTrack, so SD consoles share the DynamicsProcessor path and ChannelLayout sizing.
 */
package blob.mv;

import blob.abd.Decoder;
import blob.track.TrackInfo;
import blob.patch.Option;
import blob.config.Config;
import blob.ex.DeviceBase;
import blob.ex.ModelInfo;
import blob.my.BufferDecoder;
import blob.rl.SdComponentFactory;
import blob.yj.TrackBase;
import blob.za.PortSpec;
import blob.za.PortSpecs;
import blob.zo.ComponentFactory;

import java.util.Arrays;
import java.util.List;

public final class SdDevice extends DeviceBase
{		
	public SdDevice() { super("SD"); }

	@Override
	public final int getChannelCount() { return 8; }
	@Override
	public final int getLimit() { return 21; }
	@Override
	public final boolean supportsLive() { return false; }
	@Override
	public final Decoder createDecoder(Config config, TrackInfo trackInfo) { return new BufferDecoder(config); }
	@Override
	public final TrackBase[] createTracks(int index) { return new TrackBase[] { new QuantumTrack(host, index) }; }
	@Override
	public final PortSpec lookup(String key) { return PortSpecs.of(1, 0); }
	/**
	 * Ids 0 to 7 line up with cases 0 to 7 in ChannelLayout's switch on the track index, which
	 * reports the same family string dsd.
	 */
	@Override
	public final List<ModelInfo> getModels() { return Arrays.asList(
		new ModelInfo("SD5", 0), new ModelInfo("SD5CS", 1), new ModelInfo("SD7", 2), new ModelInfo("SD8", 3),
		new ModelInfo("SD9", 4), new ModelInfo("SD10", 5), new ModelInfo("SD11", 6), new ModelInfo("SD12", 7)
	); }
	@Override
	public final Option<String>[] getOptions() { return new Option[0]; }
	@Override
	public final ComponentFactory createFactory() { return new SdComponentFactory(); }
	@Override
	public final String getFamily() { return "dsd"; }
	@Override
	public final String getKey() { return "dc_sd"; }
}
