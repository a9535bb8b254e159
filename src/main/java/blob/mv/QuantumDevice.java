/*
 * Describes the Quantum console family: eight channels, a limit of 31, no live support, and six
 * models with ids 20 to 25. createTracks yields one QuantumTrack for the given index, so
 * processing goes through DynamicsProcessor. Configs are decoded by a BufferDecoder, and lookup
 * returns PortSpecs.of(1, 0) whatever the key.
 */
package blob.mv;

import blob.abd.Decoder;
import blob.track.TrackInfo;
import blob.patch.Option;
import blob.config.Config;
import blob.ex.DeviceBase;
import blob.ex.ModelInfo;
import blob.lz.QuantumComponentFactory;
import blob.my.BufferDecoder;
import blob.yj.TrackBase;
import blob.za.PortSpec;
import blob.za.PortSpecs;
import blob.zo.ComponentFactory;

import java.util.Arrays;
import java.util.List;

public final class QuantumDevice extends DeviceBase
{		
	public QuantumDevice() { super("Quantum"); }

	@Override
	public final int getChannelCount() { return 8; }
	@Override
	public final int getLimit() { return 31; }
	@Override
	public final boolean supportsLive() { return false; }
	@Override
	public final Decoder createDecoder(Config config, TrackInfo trackInfo) { return new BufferDecoder(config); }
	@Override
	public final TrackBase[] createTracks(int index) { return new TrackBase[] { new QuantumTrack(host, index) }; }
	@Override
	public final PortSpec lookup(String key) { return PortSpecs.of(1, 0); }
	/**
	 * The ids 20 to 25 match the cases ChannelLayout switches on by track index; an index with no
	 * case gets the default sizes there.
	 */
	@Override
	public final List<ModelInfo> getModels() { return Arrays.asList(
		new ModelInfo("Quantum 112", 20), new ModelInfo("Quantum 225", 21), new ModelInfo("Quantum 326 / 338", 22),
		new ModelInfo("Quantum 5", 23), new ModelInfo("Quantum 7", 24), new ModelInfo("Quantum 852", 25)
	); }
	@Override
	public final Option<String>[] getOptions() { return new Option[0]; }
	@Override
	public final ComponentFactory createFactory() { return new QuantumComponentFactory(); }
	@Override
	public final String getFamily() { return "dsd"; }
	@Override
	public final String getKey() { return "dc_q"; }
}
