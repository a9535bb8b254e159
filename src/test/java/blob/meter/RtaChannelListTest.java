/*
 * Checks that RtaChannelList offers 41 names from IoConfig(8, 8, 32, 8, 4): 32 channels, one main
 * and 8 aux. Index 40 is "Aux 8." with option id 40. The node's "rta" property and the selection
 * index follow each other both ways: "Main 1." selects index 32, and selecting 0 writes "Ch 1."
 * back.
 */
package blob.meter;

import blob.host.Host;
import blob.io.IoConfig;
import blob.observable.Property;
import blob.select.Selection;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class RtaChannelListTest {
	@Test
	void listsTheChannelsBeforeTheFirstType8Group() {
		final Host host = new Host(null, new IoConfig(8, 8, 32, 8, 4));
		final RtaChannelList rta = new RtaChannelList(host);
		final Selection selection = rta.children.get(0);
		assertEquals(32 + 1 + 8, selection.names.length);
		assertEquals("Ch 1.", selection.names[0]);
		assertEquals("Aux 8.", selection.names[40]);
		assertEquals(40, selection.options[40].id);
		final Property<Object> title = (Property<Object>) host.getNode().properties.get("rta");
		title.set("Main 1.", null);
		assertEquals(32, selection.index.get());
		selection.index.set(0, null);
		assertEquals("Ch 1.", title.get());
	}
}
