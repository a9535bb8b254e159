/*
 * Chain factory for the dynamics module, built on the module's own EffectRegistry so that effect
 * id 101 yields a de-esser. For side 0 it supplies named node factories: "comp" builds a
 * CompSection and "gate" builds a GateSection, both with the given descriptor, while "eq" builds
 * an EqSection. Other sides fall back to ChainFactory. It also splices a DeEss entry with id 101
 * into the base effect list.
 */
package blob.dynamics.chain;

import blob.binding.BoundValue;
import blob.chainconfig.ChainConfig;
import blob.core.AppContext;
import blob.descriptors.ChannelDescriptor;
import blob.dynamics.registry.EffectRegistry;
import blob.dynamics.ui.CompSection;
import blob.dynamics.ui.DynamicsSection;
import blob.dynamics.ui.EqSection;
import blob.effectinfo.EffectInfo;
import blob.eq.Equalizer;
import blob.factory.ChainFactory;
import blob.factory.Editor;
import blob.functional.Functions;
import blob.gate.GateSection;
import blob.graph.ChannelChain;
import blob.graph.EqChain;
import blob.nodes.NodeFactory;
import blob.nodeviews.NodeView;
import blob.panels.ChannelPanel;
import blob.sections.NodeSection;
import blob.view.ViewContext;

import java.util.List;

public final class DynamicsFactory extends ChainFactory {

	public DynamicsFactory(AppContext context) {
		super(new EffectRegistry(context), new ChainConfig());
	}

	@Override
	public final Editor getEditor() {
		return null;
	}

	@Override
	public final ChannelPanel createSection(ViewContext context) {
		return new DynamicsSection(context);
	}

	@Override
	public final NodeFactory<NodeSection<ChannelChain>> createCompNode(ChannelDescriptor<String> dsc, int side) {
		if (side == 0) {
			return new NodeFactory<NodeSection<ChannelChain>>("comp") {
				@Override
				public final NodeSection<ChannelChain> createNode(ViewContext context) {
					return createCompSection(context);
				}

				private CompSection createCompSection(ViewContext context) {
					return new CompSection(context, dsc);
				}
			};
		}

		return super.createCompNode(dsc, side);
	}

	@Override
	public final NodeFactory<NodeSection<EqChain>> createEqNode(ChannelDescriptor<String> dsc, int side,
			Functions.Mapper<Equalizer, BoundValue> eqEntries) {
		// The EqSection gets neither the descriptor nor the eqEntries mapper; those reach only the
		// base factory for other sides.
		if (side == 0) {
			return new NodeFactory<NodeSection<EqChain>>("eq") {
				@Override
				public final NodeSection<EqChain> createNode(ViewContext context) {
					return createEqSection(context);
				}

				private EqSection createEqSection(ViewContext context) {
					return new EqSection(context);
				}
			};
		}

		return super.createEqNode(dsc, side, eqEntries);
	}

	@Override
	public final NodeFactory<NodeSection<ChannelChain>> createGateNode(ChannelDescriptor<String> dsc, int side) {
		if (side == 0) {
			// Unlike comp and eq, the gate factory passes null ahead of its name to the
			// two-argument NodeFactory constructor.
			return new NodeFactory<NodeSection<ChannelChain>>(null, "gate") {
				@Override
				public final NodeSection<ChannelChain> createNode(ViewContext context) {
					return createGateSection(context);
				}

				private GateSection createGateSection(ViewContext context) {
					return new GateSection(context, dsc);
				}
			};
		}

		return super.createGateNode(dsc, side);
	}

	@Override
	public final List<EffectInfo> getEffectInfos() {
		List<EffectInfo> infos = super.getEffectInfos();

		// the de-esser goes in at position 5
		infos.add(5, new EffectInfo(101, 8, "DeEss", "deesser") {

			@Override
			public final NodeView createNode(ViewContext context) {
				return null;
			}

		});

		return infos;
	}

}
