package blob.factory;

import blob.binding.BoundValue;
import blob.chainconfig.ChainConfig;
import blob.descriptors.ChannelDescriptor;
import blob.effectinfo.EffectInfo;
import blob.eq.Equalizer;
import blob.functional.Functions;
import blob.graph.ChannelChain;
import blob.graph.EqChain;
import blob.nodes.NodeFactory;
import blob.panels.ChannelPanel;
import blob.registry.DefaultEffectRegistry;
import blob.sections.NodeSection;
import blob.stages.CompressorStage;
import blob.stages.LimiterStage;
import blob.stages.Stage;
import blob.view.ViewContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds a plugin's channel chain: its stages, the views of its nodes and its effect list. The base
 * gives plain stages and no node views; the plugins replace what they show.
 */
public abstract class ChainFactory {
	public final DefaultEffectRegistry registry;
	public final ChainConfig config;

	protected ChainFactory(DefaultEffectRegistry registry, ChainConfig config) {
		this.registry = registry;
		this.config = config;
	}

	public Stage createLimiterStage(ViewContext context, boolean stereo, int tag) {
		return new LimiterStage(context, stereo);
	}

	public Stage createCompressorStage(ViewContext context, boolean stereo, int tag) {
		return new CompressorStage(context, stereo);
	}

	public abstract ChannelPanel createSection(ViewContext context);

	public abstract Editor getEditor();

	public NodeFactory<NodeSection<ChannelChain>> createGateNode(ChannelDescriptor<String> dsc, int side) {
		return null;
	}

	public NodeFactory<NodeSection<ChannelChain>> createCompNode(ChannelDescriptor<String> dsc, int side) {
		return null;
	}

	public NodeFactory<NodeSection<EqChain>> createEqNode(ChannelDescriptor<String> dsc, int side,
			Functions.Mapper<Equalizer, BoundValue> eqEntries) {
		return null;
	}

	/** A new list each call, so a plugin may insert its own effects. */
	public List<EffectInfo> getEffectInfos() {
		return new ArrayList<>(Arrays.asList(new EffectInfo(1, 1, "Gate", "gate"), new EffectInfo(2, 2, "Comp", "comp"),
				new EffectInfo(3, 4, "EQ", "eq"), new EffectInfo(4, 2, "Limiter", "limiter"),
				new EffectInfo(5, 1, "Gain", "gain")));
	}
}
