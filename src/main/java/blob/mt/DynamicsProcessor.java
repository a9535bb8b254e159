/*
 * Wires a QuantumTrack to its dynamics parameters, renderer, channel states and channel layout.
 * Each event the base class leaves unhandled is applied by loading its config into a fresh
 * SampleBuffer and passing that buffer to the layout. The inherited layout must be a
 * ChannelLayout, because process and getTable both cast it. getTable then reads the table at the
 * start index set by the last successful load. Most other overrides return empty arrays, empty
 * lists, null or 0.
 */
package blob.mt;

import blob.abb.ProcessEvent;
import blob.track.TrackInfo;
import blob.request.ParamRequest;
import blob.apo.ErrorReporter;
import blob.config.Config;
import blob.config.ConfigException;
import blob.config.ConfigUtil;
import blob.processing.BaseProcessor;
import blob.binding.BoundValue;
import blob.dy.Renderer;
import blob.ds.ChannelListener;
import blob.channel.ChannelState;
import blob.ek.ParamSetBase;
import blob.ez.PortInfo;
import blob.mr.PanelRenderer;
import blob.mu.DynamicsParams;
import blob.mv.QuantumTrack;
import blob.mw.ChannelStateImpl;
import blob.mx.ChannelLayout;
import blob.my.SampleBuffer;
import blob.ye.Database;
import blob.yk.DefaultConfig;
import blob.yk.ProcessorConfig;
import blob.ym.TableEntry;
import blob.yu.AuxProvider;
import blob.yv.SecondaryAuxProvider;
import blob.channel.Channel;

import java.util.ArrayList;
import java.util.List;

public final class DynamicsProcessor extends BaseProcessor
{	
	public DynamicsProcessor(QuantumTrack track)
	{
		super(track);
	}
	
	@Override
	public final void process(ProcessEvent event)
	{
		// The base class runs first and may mark the event handled, in which case no config is
		// loaded here.
		super.process(event);
			
		if(event.isHandled()) return;
			
		Config config = event.getConfig();
		SampleBuffer buffer = new SampleBuffer();
		
		// Loading into a new buffer means a ConfigException leaves the layout's current block
		// untouched; the error is reported and the method returns.
		try { ConfigUtil.load(buffer, config, false); ((ChannelLayout)layout).loadBlock(buffer); }
		catch(ConfigException e) { ErrorReporter.report(e); return; }
	}
	
	@Override
	public final ProcessorConfig createConfig() { return new DefaultConfig(); }
	@Override
	public final void onParamRequest(ParamRequest request) {}
	
	@Override
	public final Renderer createRenderer(TrackInfo trackInfo) { return new PanelRenderer(this, trackInfo); }
	@Override
	public final ChannelState createChannelState(BoundValue value, int index) { return new ChannelStateImpl(value); }
	
	private ChannelLayout createLayout() { return new ChannelLayout(track); }	
	@Override
	public final Channel getChannel() { return null; }

	@Override
	public final ParamSetBase createParams() { return new DynamicsParams(this); }
	@Override
	public final PortInfo[] getPorts(ParamRequest request) { return new PortInfo[0]; }
	@Override
	public final List<ChannelListener> getListeners() { return new ArrayList<>(); }
	@Override
	public final AuxProvider getAux() { return null; }
	@Override
	public final SecondaryAuxProvider getAux2() { return null; }
	@Override
	public final int getMode() { return 0; }
	/**
	 * startIndex stays 0 until loadBlock finds an entry flagged 2, so before any such load this
	 * returns table[0].
	 */
	@Override
	public final TableEntry getTable() { return table[((ChannelLayout)layout).startIndex]; }
	/**
	 * Each call builds a new ChannelLayout sized from the track's index, distinct from the
	 * inherited layout that process loads into.
	 */
	@Override
	public final Database getDatabase() { return createLayout(); }
}
