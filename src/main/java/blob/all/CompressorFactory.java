/*
 * Supplies the compressor module's chain pieces: stages, the channel panel and per-node UI
 * factories, falling back to the base ChainFactory whenever a tag, side or descriptor kind is not
 * one it handles. It is built on a DefaultEffectRegistry and a fresh ChainConfig. Limiter and
 * compressor stages with tag 1 are built here. Gate nodes for descriptor kind 2 become a
 * LevelSection for tag 0 or an empty ChainNode for other tags, and the side-0 compressor node
 * becomes a GainSection.
 */
package blob.all;

import blob.chainconfig.ChainConfig;
import blob.compressor.ui.CompressorSection;
import blob.compressor.ui.GainSection;
import blob.compressor.ui.LevelSection;
import blob.core.AppContext;
import blob.descriptors.ChannelDescriptor;
import blob.factory.ChainFactory;
import blob.factory.Editor;
import blob.graph.ChannelChain;
import blob.nodes.NodeFactory;
import blob.panels.ChannelPanel;
import blob.registry.DefaultEffectRegistry;
import blob.sections.NodeSection;
import blob.stages.CompressorStage;
import blob.stages.LimiterStage;
import blob.stages.Stage;
import blob.view.ViewContext;

public final class CompressorFactory extends ChainFactory {

	public CompressorFactory(AppContext context) {
		super(new DefaultEffectRegistry(context), new ChainConfig());
	}

	@Override
	public final Stage createLimiterStage(ViewContext context, boolean stereo, int tag) {
		// Only tag 1 gets the locally configured limiter, with its defaults applied; every other
		// tag goes to the base factory.
		if (tag == 1) {
			LimiterStage limiter = new LimiterStage(context, stereo);

			limiter.applyDefaults();

			return limiter;
		}

		return super.createLimiterStage(context, stereo, tag);
	}

	@Override
	public final Stage createCompressorStage(ViewContext context, boolean stereo, int tag) {
		// The same tag rule holds for compressors: only tag 1 is built here, flagged alwaysOn
		// before it is returned.
		if (tag == 1) {
			CompressorStage compressor = new CompressorStage(context, stereo);

			compressor.alwaysOn = true;

			return compressor;
		}

		return super.createCompressorStage(context, stereo, tag);
	}

	@Override
	public final ChannelPanel createSection(ViewContext context) {
		return new CompressorSection(context);
	}

	@Override
	public final Editor getEditor() {
		return null;
	}

	@Override
	public final NodeFactory<NodeSection<ChannelChain>> createGateNode(ChannelDescriptor<String> descriptor, int tag) {
		// descriptors of kind 2 get the compressor's own nodes
		if (descriptor.kind == 2) {
			// Tag 0 yields the attack/release level section; any other tag yields a ChainNode,
			// which shows nothing bound.
			if (tag == 0) {
				return new NodeFactory<NodeSection<ChannelChain>>(null) {
					@Override
					public final NodeSection<ChannelChain> createNode(ViewContext context) {
						return createMeter(context);
					}

					private LevelSection createMeter(ViewContext context) {
						return new LevelSection(context);
					}
				};
			} else {
				return new NodeFactory<NodeSection<ChannelChain>>(null) {
					@Override
					public final NodeSection<ChannelChain> createNode(ViewContext context) {
						return createChildNode(context);
					}

					private ChainNode createChildNode(ViewContext context) {
						return new ChainNode(context);
					}

				};
			}
		} else {
			return super.createGateNode(descriptor, tag);
		}
	}

	@Override
	public final NodeFactory<NodeSection<ChannelChain>> createCompNode(ChannelDescriptor<String> dsc, int side) {
		// Side 0 gets a GainSection built with the same descriptor passed here, which the
		// anonymous factory captures; other sides use the base behaviour.
		if (side == 0) {
			return new NodeFactory<NodeSection<ChannelChain>>(null) {
				@Override
				public final NodeSection<ChannelChain> createNode(ViewContext context) {
					return createGainSection(context);
				}

				private GainSection createGainSection(ViewContext context) {
					return new GainSection(context, dsc);
				}
			};
		}
		return super.createCompNode(dsc, side);
	}

}
