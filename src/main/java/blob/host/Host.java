/*
 * A processor that fills each hook with an empty default. It uses DefaultConfig, ignores parameter
 * requests, and returns null for renderer, channel, parameters and both aux providers. It gives
 * empty ports and listeners, mode 0, and the first table entry.
 */
package blob.host;

import blob.binding.BoundValue;
import blob.channel.Channel;
import blob.channel.ChannelState;
import blob.dy.Renderer;
import blob.ds.ChannelListener;
import blob.ek.ParamSetBase;
import blob.ez.PortInfo;
import blob.mw.ChannelStateImpl;
import blob.processing.BaseProcessor;
import blob.request.ParamRequest;
import blob.track.TrackInfo;
import blob.ye.Database;
import blob.yj.TrackBase;
import blob.yk.DefaultConfig;
import blob.yk.ProcessorConfig;
import blob.ym.TableEntry;
import blob.yu.AuxProvider;
import blob.yv.SecondaryAuxProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * A console processor on a given layout, with no parameter set of its own.
 */
public class Host extends BaseProcessor<Object> {
	public Host(TrackBase track, Database layout) {
		// The base keeps layout, which getDatabase returns unchanged.
		super(track, layout);
	}

	@Override
	public ProcessorConfig createConfig() { return new DefaultConfig(); }
	@Override
	public void onParamRequest(ParamRequest request) {}
	@Override
	public Renderer createRenderer(TrackInfo trackInfo) { return null; }
	@Override
	public ChannelState createChannelState(BoundValue value, int index) { return new ChannelStateImpl(value); }
	@Override
	public Channel getChannel() { return null; }
	/**
	 * With no ParamSetBase, this processor has no parameter map at all.
	 */
	@Override
	public ParamSetBase createParams() { return null; }
	@Override
	public PortInfo[] getPorts(ParamRequest request) { return new PortInfo[0]; }
	/**
	 * A fresh empty list each call, so callers may add to it without affecting later calls.
	 */
	@Override
	public List<ChannelListener> getListeners() { return new ArrayList<>(); }
	@Override
	public AuxProvider getAux() { return null; }
	@Override
	public SecondaryAuxProvider getAux2() { return null; }
	@Override
	public int getMode() { return 0; }
	/**
	 * Always the first element of the inherited table array.
	 */
	@Override
	public TableEntry getTable() { return table[0]; }
	@Override
	public Database getDatabase() { return layout; }
}
