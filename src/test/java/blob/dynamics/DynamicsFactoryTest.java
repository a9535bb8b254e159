/*
 * Checks what DynamicsFactory builds for one AppContext. Its effect list has six entries, and the
 * entry at index 5 is "DeEss" with id 101. Its registry creates a DeEsserEffect for 101 and
 * returns null for id 1. For side 0, the compressor, EQ and gate node factories each carry a key
 * and create the matching section. Processing the compressor section binds its second child knob
 * to the chain's own RATIO property. The gate factory returns null for side 1.
 */
package blob.dynamics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import blob.core.AppContext;
import blob.deesser.DeEsserEffect;
import blob.descriptors.ChannelDescriptor;
import blob.dynamics.chain.DynamicsFactory;
import blob.dynamics.ui.CompSection;
import blob.dynamics.ui.DynamicsSection;
import blob.dynamics.ui.EqSection;
import blob.effectinfo.EffectInfo;
import blob.events.EventBus;
import blob.gate.GateSection;
import blob.graph.ChannelChain;
import blob.observable.Property;
import blob.paramkeys.ParamKeys;
import blob.paramviews.ParamKnob;
import blob.sections.NodeSection;
import blob.view.ViewContext;
import org.junit.jupiter.api.Test;

import java.util.List;

class DynamicsFactoryTest {
	/**
	 * An empty ViewContext is enough here, because it is only handed to createNode and
	 * createSection.
	 */
	private final ViewContext view = new ViewContext() {
	};
	private final DynamicsFactory factory = new DynamicsFactory(new AppContext(new EventBus()));

	@Test
	void effectListHasDeEsserAtFiveAndRegistryCreatesIt() {
		final List<EffectInfo> infos = factory.getEffectInfos();
		assertEquals("DeEss", infos.get(5).name);
		assertEquals(101, infos.get(5).id);
		assertEquals(6, infos.size());

		assertTrue(factory.registry.createEffect(101) instanceof DeEsserEffect);
		assertNull(factory.registry.createEffect(1));
	}

	@Test
	void sideZeroNodesAndSection() {
		final ChannelDescriptor<String> dsc = new ChannelDescriptor<>(1, "In");
		// A new node is made for each check, so the key test and the section test do not share
		// state.
		assertEquals("comp", factory.createCompNode(dsc, 0).key);
		final NodeSection<ChannelChain> comp = factory.createCompNode(dsc, 0).createNode(view);
		assertTrue(comp instanceof CompSection);
		final ChannelChain chain = new ChannelChain();
		// RATIO must be in the chain before process, because the knob is expected to hold this
		// very Property instance, not a copy.
		chain.params.put(ParamKeys.RATIO, new Property<>(2f));
		comp.process(chain, null, null);
		assertSame(chain.getParam(ParamKeys.RATIO), ((ParamKnob) comp.children.get(1)).param);
		assertEquals("eq", factory.createEqNode(dsc, 0, null).key);
		assertTrue(factory.createEqNode(dsc, 0, null).createNode(view) instanceof EqSection);
		assertEquals("gate", factory.createGateNode(dsc, 0).key);
		assertTrue(factory.createGateNode(dsc, 0).createNode(view) instanceof GateSection);
		// The gate exists only for side 0; side 1 yields no node at all.
		assertNull(factory.createGateNode(dsc, 1));
		assertTrue(factory.createSection(view) instanceof DynamicsSection);
	}
}
