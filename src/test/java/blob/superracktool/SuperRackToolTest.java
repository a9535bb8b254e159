/*
 * Opens the rack tool page in a shell backed by a real presenter. It uses a licence manager over
 * an empty temp folder and a rack controller created with no network interface. The tests read the
 * page through shell.content's children, the shell overlay and the panel. They check that clicks
 * and actions reach the controller's state and settings, which close saves to sr.json in the temp
 * folder.
 */
package blob.superracktool;

import blob.addressing.Address;
import blob.binding.BoundValue;
import blob.button.ActionButton;
import blob.chooser.RackChooser;
import blob.common.Notices.Notice;
import blob.core.AppContext;
import blob.device.DeviceHardwareIdProvider;
import blob.dialog.MessageDialog;
import blob.events.EventBus;
import blob.keys.BundledKeySource;
import blob.label.TextLabel;
import blob.licensing.FileLicenseManager;
import blob.mainmixer.MainMixerPresenter;
import blob.mainmixer.MixerPresenterFactory;
import blob.mv.SdDevice;
import blob.scope.ScopePanel;
import blob.selector.Selector;
import blob.settings.NetworkSettings;
import blob.shell.Shell;
import blob.superrack.SuperRackController;
import blob.text.Texts;
import blob.view.LayoutChild;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class SuperRackToolTest {
	@TempDir
	Path tmp;
	final AppContext app = new AppContext(new EventBus());
	/**
	 * The interface is null, so start fails until a test sets primaryInterface.
	 */
	final SuperRackController sr = new SuperRackController(app, null);
	MainMixerPresenter p;
	Shell shell;
	SuperRackTool tool;

	/** Page 83 opened in its window, as the navigator makes it, without a SuperRack licence. */
	void open() throws Exception {
		// The temp folder holds no licence, which produces the licence notice checked later.
		final FileLicenseManager licenses = new FileLicenseManager(tmp.toString(), new BundledKeySource(), new DeviceHardwareIdProvider(), "app1", app.events);
		licenses.refresh();
		app.events.registerModule(sr);
		final MixerPresenterFactory factory = new MixerPresenterFactory();
		factory.dataFolder = tmp.toFile();
		p = factory.createPresenter();
		p.attach(app);
		p.rackProcessor = new SdDevice().createTracks(0)[0].createProcessor();
		shell = new Shell(licenses, p, p.rackProcessor);
		tool = new SuperRackTool(shell);
		tool.open();
	}

	@AfterEach
	void stop() {
		sr.stop();
	}

	<T> T child(Class<T> type) {
		// Text labels with a style other than 2 are skipped, so a TextLabel lookup finds the
		// status text rather than other labels.
		for (final LayoutChild c : shell.content.children)
			if (type.isInstance(c) && !(c instanceof TextLabel && ((TextLabel) c).style != 2))
				return type.cast(c);
		return null;
	}

	@Test
	void openingBuildsTheMenuWithTheLicenceNotice() throws Exception {
		open();
		assertEquals("SuperRack", shell.title);
		assertEquals("Setup", shell.subtitle);
		assertEquals(List.of(5, 1, 2, 0), tool.actions.entries.stream().map(e -> e.id).toList());
		assertEquals("SuperRack license or subscription missing, will deactivate after 10min", child(Notice.class).message);
		assertEquals("No connection", child(TextLabel.class).text);
		// After layout, the third child from the end holds the help text. The next assertion
		// checks that Texts found a text for the key instead of returning the key itself.
		shell.content.layout(0, 0, 800, 600);
		assertEquals(Texts.get("superrack.help"), ((TextLabel) shell.content.children.get(shell.content.children.size() - 3)).text);
		assertNotEquals("superrack.help", Texts.get("superrack.help"));
	}

	@Test
	void headerClickStartsOrStopsTheLinkAndTheStatusFollowsIt() throws Exception {
		open();
		final SuperRackTool.SuperRackMenu menu = (SuperRackTool.SuperRackMenu) shell.content;
		// Clicking index 0, the header, starts the link. With no interface, the start error
		// appears as an Error dialog and nothing becomes ready.
		menu.onClick(0);
		final MessageDialog error = (MessageDialog) shell.overlay;
		assertEquals("Error", error.heading);
		assertEquals("No primary network interface!", error.message.text);
		assertFalse(sr.readyState.get());

		sr.primaryInterface = NetworkInterface.getByName("lo");
		menu.onClick(0);
		assertTrue(sr.readyState.get() && sr.settings.enabled);
		assertTrue(child(ActionButton.Header.class).active);
		assertEquals("Waiting for SuperRack assign", child(TextLabel.class).text);
		// The status text follows activeState, and the rack chooser is present once the controller
		// is connected.
		sr.activeState.set(true, this);
		assertEquals("SuperRack connected", child(TextLabel.class).text);
		assertNotNull(child(RackChooser.class));

		menu.onClick(0);
		assertFalse(sr.readyState.get() || sr.settings.enabled);
		assertEquals("No connection", child(TextLabel.class).text);
	}

	@Test
	void rackChooserWritesAndReadsEachValuesRoute() throws Exception {
		// readyState is set before open, so the chooser is present right after open.
		sr.readyState.set(true, this);
		open();
		final RackChooser chooser = child(RackChooser.class);
		assertEquals(9, chooser.groups.groups.size());
		assertEquals("Rack 64", chooser.groups.groups.get(8).items.get(7).getName());
		final BoundValue value = p.rackProcessor.values.get(2);
		// Choosing route 9 for value 2 adds one link holding that value's address. Item 1 keeps 0,
		// while item 2 reads 9 back.
		chooser.choose(2, 9);
		assertEquals(1, sr.settings.links.size());
		assertEquals(Address.of(value), sr.settings.links.get(0).reference);
		assertEquals(9, sr.settings.links.get(0).routeIndex);
		assertEquals(0, chooser.items.get(1).bounds.index.get());
		assertEquals(9, chooser.items.get(2).bounds.index.get());

		tool.onAction(5, null);
		assertTrue(chooser.active);
	}

	@Test
	void menuActionsOpenHelpScopeAndNetworkSwitchesToggleAndCloseSaves() throws Exception {
		open();
		assertTrue(tool.onAction(0, null));
		assertEquals(Texts.get("superrack.help"), ((MessageDialog) shell.overlay).message.text);
		tool.onAction(1, null);
		assertArrayEquals(new int[] { 5 }, ((ScopePanel) shell.panel).scopes);
		tool.onAction(2, child(ActionButton.Header.class));
		assertInstanceOf(SuperRackTool.NetworkDialog.class, shell.overlay);
		// Action 9 is not handled, so onAction returns false.
		assertFalse(tool.onAction(9, null));

		final ActionButton openRacks = (ActionButton) shell.content.children.get(1), recall = (ActionButton) shell.content.children.get(2);
		assertTrue(openRacks.active && !recall.active);
		// The two toggles flip settings.chSel and settings.snap, and their active flags follow the
		// new values.
		openRacks.listener.onClick(0);
		recall.listener.onClick(0);
		assertFalse(sr.settings.chSel || openRacks.active);
		assertTrue(sr.settings.snap && recall.active);

		sr.settings.enabled = true;
		// close writes sr.json. Whitespace is stripped before matching, so the check covers the
		// keys on, links, chSel and snap in that order.
		tool.close();
		assertTrue(Files.readString(tmp.resolve("sr.json")).replaceAll("\\s", "").contains("\"on\":true,\"links\":[],\"chSel\":false,\"snap\":true"));
	}

	@Test
	void networkDialogStoresTheChosenInterface() throws Exception {
		open();
		final NetworkSettings settings = p.networkSettings;
		settings.file = new File(tmp.toFile(), "net.json");
		settings.interfaceName = "lo";
		final SuperRackTool.NetworkDialog dialog = new SuperRackTool.NetworkDialog(shell, settings, sr);
		final Selector selector = (Selector) dialog.children.get(1);
		// The first choice is the default entry, shown with a "Default:" prefix.
		assertTrue(selector.choices[0].getValue().toString().startsWith("Default:"));
		// Disposing after show applies the selection: the name stays lo, the controller gets the
		// lo interface, and the file is written.
		dialog.show();
		dialog.dispose();
		assertEquals("lo", settings.interfaceName);
		assertEquals("lo", sr.primaryInterface.getName());
		assertTrue(Files.readString(settings.file.toPath()).contains("lo"));

		// Choosing the default entry in a new dialog and disposing it stores a null interface
		// name.
		final SuperRackTool.NetworkDialog again = new SuperRackTool.NetworkDialog(shell, settings, sr);
		((Selector) again.children.get(1)).select(0);
		again.dispose();
		assertNull(settings.interfaceName);
	}
}
