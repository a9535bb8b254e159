/*
 * Round-trips settings objects through ConfigWriter's JSON text. DeviceSettings uses its own
 * toConfig and applyConfig, and a partial config changes only the keys it names. SuperRackSettings
 * goes through reflective serialize and apply, and links read in are added after those already
 * present.
 */
package blob.config;

import blob.addressing.Address;
import blob.rf.DeviceSettings;
import blob.superrack.SuperRackSettings;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class ConfigTest {
	private final ConfigWriter writer = new ConfigWriter();

	@Test
	void deviceSettingsSurviveJsonText() throws Exception {
		final DeviceSettings out = new DeviceSettings();
		out.selectedIndex = 3;
		out.frequencyProp.set(606000, null);
		final DeviceSettings in = new DeviceSettings();
		in.applyConfig(writer.read(writer.write(out.toConfig())));
		assertEquals(3, in.selectedIndex);
		assertEquals(606000, in.frequencyProp.get());

		// A config holding only "s" updates the selected index and leaves the frequency as it was.
		in.applyConfig(writer.read("{\"s\": 1}"));
		assertEquals(1, in.selectedIndex);
		assertEquals(606000, in.frequencyProp.get());
	}

	@Test
	void superRackSettingsSurviveReflectionAndAppendToTheList() throws Exception {
		final SuperRackSettings out = new SuperRackSettings();
		out.enabled = true;
		out.chSel = false;
		out.links.add(link("/ch/1", 9));
		out.links.add(link("/ch/2", 0));
		final String text = writer.write(ConfigReader.serialize(out, false));

		final SuperRackSettings in = new SuperRackSettings();
		in.links.add(link("/ch/7", 1));
		ConfigUtil.apply(in, writer.read(text), false);
		assertEquals(true, in.enabled);
		assertFalse(in.chSel);
		// The existing /ch/7 link stays at index 0, so the two links read in land at 1 and 2.
		assertEquals(3, in.links.size());
		assertEquals(new Address("/ch/1"), in.links.get(1).reference);
		assertEquals(9, in.links.get(1).routeIndex);
		assertEquals(new Address("/ch/2"), in.links.get(2).reference);
	}

	private static SuperRackSettings.Link link(String path, int route) {
		final SuperRackSettings.Link link = new SuperRackSettings.Link();
		link.reference = new Address(path);
		link.routeIndex = route;
		return link;
	}
}
