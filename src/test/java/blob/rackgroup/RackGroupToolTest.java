/*
 * Tests the rack group page tool in a shell built on a track processor from a fresh device. The
 * tool draws into shell.content: its first child is the group panel and its second the group
 * picker. Each test therefore opens the tool before it reaches into those children. Settings pass
 * through load and save of a Config.
 */
package blob.rackgroup;

import blob.choice.ChoiceModel;
import blob.config.Config;
import blob.dialog.MessageDialog;
import blob.mv.SdDevice;
import blob.observable.Property;
import blob.processing.BaseProcessor;
import blob.shell.Shell;
import blob.values.ValueList;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class RackGroupToolTest {
	final BaseProcessor<?> processor = new SdDevice().createTracks(0)[0].createProcessor();
	final Shell shell = new Shell(null, null, processor);
	final RackGroupTool tool = new RackGroupTool(shell);

	/**
	 * Only works after open, because it casts the first content child to the group panel.
	 */
	ValueList slots() {
		return ((RackGroupBase.GroupPanel) shell.content.children.get(0)).slotView;
	}

	@Test
	void groupPickerSelectsTheGroupAndResetAsksFirst() {
		// Group index 1 is shown as "Group 2", so subtitles are one-based.
		tool.setGroup(1, 8);
		tool.open();
		assertEquals("Group setup", shell.title);
		assertEquals("Group 2", shell.subtitle);
		final ChoiceModel picker = (ChoiceModel) shell.content.children.get(1);
		assertEquals("Mtx 1", picker.options[0].name.get());
		final Property slot = slots().bindings[0];
		slot.set(3, this);

		// Moving to group 0 gives a different binding. Moving back to group 1 returns the same
		// binding object, still holding 3, so the tool keeps each group's slot bindings.
		picker.choose(0);
		assertEquals("Group 1", shell.subtitle);
		assertNotSame(slot, slots().bindings[0]);
		picker.choose(1);
		assertSame(slot, slots().bindings[0]);
		shell.content.layout(0, 0, 800, 600);
		final RackGroupBase.GroupPanel panel = (RackGroupBase.GroupPanel) shell.content.children.get(0);
		assertEquals("0.0 1.0 400.0", panel.listView.x + " " + panel.slotView.x + " " + panel.summaryView.x);

		// Action 17 only opens a confirmation. The slot is reset to 0 only when the dialog is
		// answered true, so a false answer leaves 3.
		assertTrue(tool.onAction(17, null));
		final MessageDialog dialog = (MessageDialog) shell.overlay;
		assertEquals("Reset this Group?", dialog.message.text);
		dialog.answer(false);
		assertEquals(3, slot.get());
		tool.onAction(17, null);
		((MessageDialog) shell.overlay).answer(true);
		assertEquals(0, slot.get());
	}

	@Test
	void anIndexPastTheGroupsShowsTheMessageAndCloses() {
		final Config settings = new Config();
		settings.putInt("groupID", 99);
		// Group 99 is past the last group, so open closes the shell. It leaves the message string
		// as the overlay and no content.
		tool.load(settings);
		tool.open();
		assertTrue(shell.closed);
		assertEquals("Index out of range", shell.overlay);
		assertNull(shell.content);
	}

	@Test
	void settingsKeepGroupAndType() {
		final Config settings = new Config();
		// Loading an empty Config gives the defaults 0 and 8. The later load puts back 2 and 4
		// over setGroup(0, 8).
		tool.load(settings);
		tool.save(settings);
		assertEquals(0, settings.getInt("groupID", -1));
		assertEquals(8, settings.getInt("groupT", -1));
		tool.setGroup(2, 4);
		tool.save(settings);
		tool.setGroup(0, 8);
		tool.load(settings);
		tool.save(settings);
		assertEquals(2, settings.getInt("groupID", -1));
		assertEquals(4, settings.getInt("groupT", -1));
	}
}
