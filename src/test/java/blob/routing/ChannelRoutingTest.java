/*
 * Checks the ids, names and property registrations that ChannelRouting builds for a console with
 * an IoConfig of fixed counts. Input, output and send options come back as option groups. Their
 * items carry ids that keep counting across groups.
 */
package blob.routing;

import blob.console.Console;
import blob.io.IoConfig;
import blob.observable.Property;
import blob.patch.Option;
import blob.patch.OptionGroup;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class ChannelRoutingTest {
	private final Console console = new Console(null, new IoConfig(16, 8, 64, 24, 8));
	private final ChannelRouting routing = new ChannelRouting(console);

	private static List<Option<?>> items(OptionGroup<?> group) {
		// A raw cast, so the items of a wildcard group can be read as options.
		return (List) group.items;
	}

	@Test
	void inputIdsCountAcrossGroupsAndDanteCarriesNames() {
		assertEquals(23, routing.danteBase);
		final List<OptionGroup<?>> groups = routing.getInputOptions(1).groups;
		assertEquals(8, groups.size());
		final Option<?> dante = items(groups.get(4)).get(0);
		assertEquals(23, dante.id);
		assertEquals("Dante 1", dante.getName());
		// The input's name is read live from the route.di.0.name property, so renaming the
		// property renames the option.
		final Property<String> name = (Property) console.getNode().properties.get("route.di.0.name");
		name.set("Vox", null);
		assertEquals("Vox", dante.getName());
		// the last USB input follows Dante 23-86 and two slots of 64
		assertEquals(86 + 128 + 32, items(groups.get(7)).get(31).id);
	}

	@Test
	void outputsAreRegisteredInFiveGroups() {
		assertEquals("0 1 2 3 4", Arrays.stream(routing.getOutputPorts()).map(p -> "" + p.group).reduce((a, b) -> a + " " + b).get());
		assertEquals(5, routing.getOutputOptions().groups.size());
		// 8 + 64 + 128 + 32 + 64 = 296 properties are registered in all, and route.s1o.63 starts
		// at 0.
		assertEquals(8 + 64 + 128 + 32 + 64, console.getNode().properties.size());
		assertEquals(0, console.getNode().properties.get("route.s1o.63").get());
	}

	@Test
	void sendsCoverInsertsDirectOutsAndMixes() {
		final List<OptionGroup<?>> groups = routing.getSendOptions(0).groups;
		assertEquals(4, groups.size());
		// Send ids start at 257. The second group holds 24 + 2 = 26 entries ending with "Main 1
		// R", and the third starts at 345. The last mix entry, "Mon R", has id 409 + 24 + 2 + 3 =
		// 438.
		assertEquals(257, items(groups.get(0)).get(0).id);
		final List<Option<?>> busInserts = items(groups.get(1));
		assertEquals(24 + 2, busInserts.size());
		assertEquals("Main 1 R", busInserts.get(25).getName());
		assertEquals(345, items(groups.get(2)).get(0).id);
		final List<Option<?>> mix = items(groups.get(3));
		assertEquals("Mon R", mix.get(mix.size() - 1).getName());
		assertEquals(409 + 24 + 2 + 3, mix.get(mix.size() - 1).id);
	}
}
