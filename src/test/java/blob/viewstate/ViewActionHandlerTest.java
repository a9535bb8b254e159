/*
 * Sends view actions to a test session's remote handler and reads the published page stack at
 * /state/view/id as JSON. In it, a holds one entry per page with its id i and its parameters p.
 * The stack follows opens and backs. It also tracks the state of open pages: the rack group tool's
 * group, the channel links flag, the selected channel and RF devices.
 */
package blob.viewstate;

import blob.mainmixer.MainMixerPresenter;
import blob.mainmixer.TestSession;
import blob.message.Message;
import blob.rackgroup.RackGroupTool;
import blob.rf.RfDevice;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

class ViewActionHandlerTest {
	static final String PATH = "/state/view/id";
	@TempDir
	Path tmp;

	@Test
	void openAndBackPublishTheStack() throws Exception {
		MainMixerPresenter p = new TestSession().open(tmp).p;
		assertEquals("{\"a\":[]}", p.remote.stateOf(PATH));
		// These opens all return true yet add nothing: page 83 without a parameter, id 99, and a
		// rack group with an out-of-range groupID, which closes on open.
		assertTrue(p.remote.handle(new Message("/action/view/open", 83), null));
		assertTrue(p.remote.handle(new Message("/action/view/open", 99, ""), null));
		assertTrue(p.remote.handle(new Message("/action/view/open", RackGroupTool.ID, "{\"groupID\":99}"), null));
		assertEquals("{\"a\":[]}", p.remote.stateOf(PATH));

		// A parameter string that is not JSON still opens page 83, with empty parameters.
		assertTrue(p.remote.handle(new Message("/action/view/open", 83, "{not json"), null));
		assertEquals("{\"a\":[{\"i\":83,\"p\":{}}]}", p.remote.stateOf(PATH));
		assertTrue(p.remote.handle(new Message("/action/view/open", 62, ""), null));
		assertEquals("{\"a\":[{\"i\":83,\"p\":{}},{\"i\":62,\"p\":{\"msLinks\":false,\"quickGang\":false}}]}", p.remote.stateOf(PATH));

		// back with 5 leaves both pages, while back with 0 leaves only the page 62 entry.
		assertTrue(p.remote.handle(new Message("/action/view/back", 5), null));
		assertEquals(2, p.device.pageStack.getPages().length);
		assertTrue(p.remote.handle(new Message("/action/view/back", 0), null));
		assertEquals("{\"a\":[{\"i\":62,\"p\":{\"msLinks\":false,\"quickGang\":false}}]}", p.remote.stateOf(PATH));

		// While the stack is inactive, back changes nothing. An unknown action address returns
		// false.
		p.device.pageStack.active = false;
		p.remote.handle(new Message("/action/view/back", 0), null);
		assertEquals("{\"a\":[{\"i\":62,\"p\":{\"msLinks\":false,\"quickGang\":false}}]}", p.remote.stateOf(PATH));
		assertFalse(p.remote.handle(new Message("/action/other"), null));

		p.device.pageStack.active = true;
		p.remote.handle(new Message("/action/view/open", 62, ""), null);
		p.remote.handle(new Message("/action/view/open", 80, ""), null);
		p.remote.handle(new Message("/action/view/open", RackGroupTool.ID, ""), null);
		((RackGroupTool) p.device.pageStack.getPages()[2]).setGroup(1, 8);
		assertTrue(state(p).endsWith("\"groupID\":1,\"groupT\":8}}]}"));
		p.channelLinks.msLinks.set(true, null);
		assertTrue(state(p).contains("\"msLinks\":true"));
		p.context.mixer.mixerState.set(p.processor.values.get(3), null);
		// The selected channel's name reaches the state asynchronously, so it is polled up to 200
		// times, 10 ms apart.
		for (int i = 0; i < 200 && !state(p).contains("\"channel\":\"Ch 4\""); i++)
			Thread.sleep(10);
		assertTrue(state(p).contains("\"channel\":\"Ch 4\""));
		RfDevice dev = new RfDevice();
		dev.settings.type = -1;
		dev.settings.serialNumber = "A1";
		p.rfDevices.addDevice(dev);
		assertTrue(state(p).contains("\"devices\":[\"A1\"]"));
		dev.channels.get(0).enabled.set(true, null);
		// With the channel enabled at gain 0, the serial appears in lowBattery followed by a
		// space. Gain 1 empties that list.
		assertTrue(state(p).contains("\"lowBattery\":[\"A1 \"]"));
		dev.channels.get(0).gain.set(1, null);
		assertTrue(state(p).contains("\"lowBattery\":[]"));
		p.rfDevices.removeDevice(dev);
		assertTrue(state(p).contains("\"devices\":[],"));
	}

	static String state(MainMixerPresenter p) {
		return (String) p.remote.stateOf(PATH);
	}
}
