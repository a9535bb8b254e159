/*
 * A tool that turns a SuperRack link on and off and assigns each rack of the processor to a
 * numbered route. SuperRackMenu shows a header toggle, two bound option buttons and a status line,
 * and below them either a help text or a RackChooser, rebuilt from the controller's ready state
 * each time the toggle is clicked. Each chooser row is backed by a RackBinding that reads and
 * writes the route index for one rack in the controller's link list. NetworkDialog picks the
 * network interface and applies and saves the choice when it is disposed. Closing the tool
 * disposes the menu and persists state through Persistence.
 */
package blob.superracktool;

import blob.accessor.Accessor;
import blob.delegates.Lazy;
import blob.addressing.Address;
import blob.button.ActionButton;
import blob.chooser.RackChooser;
import blob.common.Notices.Notice;
import blob.common.Persistence;
import blob.config.Config;
import blob.exceptions.DeviceException;
import blob.dialog.BaseDialog;
import blob.dialog.HelpDialog;
import blob.dialog.MessageDialog;
import blob.format.Numbers;
import blob.host.ViewHost;
import blob.icons.Icons;
import blob.items.RackItem;
import blob.label.TextLabel;
import blob.acb.ColumnLayout;
import blob.acb.FlexLayout;
import blob.acb.LayoutGroup;
import blob.layout.LayoutRoot;
import blob.acb.RowLayout;
import blob.license.LicenseKeys;
import blob.menu.ActionMenu;
import blob.mainmixer.MainMixerPresenter;
import blob.ar.NetworkInterfaceInfo;
import blob.ar.NetworkUtil;
import blob.options.Bounds;
import blob.patch.Option;
import blob.patch.OptionGroup;
import blob.patch.OptionList;
import blob.panel.Panel;
import blob.panels.ToolPanel;
import blob.processing.BaseProcessor;
import blob.properties.Properties;
import blob.observable.Property;
import blob.scope.ScopePanel;
import blob.choice.Choice;
import blob.selector.Selector;
import blob.settings.NetworkSettings;
import blob.shell.Shell;
import blob.status.ToggleText;
import blob.superrack.SuperRackController;
import blob.superrack.SuperRackSettings;
import blob.superrack.SuperRackSettings.Link;
import blob.text.Texts;
import blob.tool.Tool;
import blob.ui.ClickListener;
import blob.ui.Dimens;
import blob.binding.BoundValue;
import blob.view.LayoutChild;

import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SuperRackTool extends Tool {
    private SuperRackMenu menu;
    /**
     * Toggled by the "+-" action and passed to the menu, which forwards it only to a RackChooser
     * view.
     */
    private boolean expanded = false;

    public SuperRackTool(Shell shell) {
        super(shell, 83);
    }

    @Override
    public final void setup() {
        this.host.setTitle("SuperRack");
        this.host.setSubtitle("Setup");
        // The license result only decides whether the menu adds the deactivation notice.
        boolean licensed = this.services.licenses().isProductLicensed(LicenseKeys.key("lk", -19));
        this.menu = new SuperRackMenu(this.host, ((MainMixerPresenter) this.presenter).superRack, ((MainMixerPresenter) this.presenter).rackProcessor, licensed);
        this.host.setContent(this.menu);
    }

    @Override
    public final void buildMenu(ActionMenu menu) {
        menu.add(5, "+-", Icons.none, 0);
        menu.add(1, "Open", "folder", 0);
        menu.add(2, "Settings", "gear", 0);
        menu.add(0, "Help", Icons.none, 0);
    }

    @Override
    public final boolean onAction(int action, LayoutChild sender) {
        if(action == 0) {
            HelpDialog.create(this.host, "superrack.help").show();
            return true;
        } else if(action == 1) {
            // Opens tool 18 as a scope panel and configures it with a one-entry "sScopes" list
            // before showing it.
            ToolPanel toolPanel = (ScopePanel)this.host.openTool(18);
            Config config = new Config();
            int[] scopes = new int[] { 5 };
            config.putInts("sScopes", scopes);
            toolPanel.configure(config);
            this.host.showPanel(toolPanel);
            return true;
        } else if(action == 2) {
            // The dialog is anchored to the menu item that triggered it.
            NetworkDialog dialog = new NetworkDialog(this.host, ((MainMixerPresenter) this.presenter).networkSettings, ((MainMixerPresenter) this.presenter).superRack);
            dialog.anchor = sender;
            dialog.show();
            return true;
        } else if(action == 5) {
            this.expanded = !this.expanded;
            this.menu.setActive(this.expanded);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void close() {
        if(this.menu != null) {
            this.menu.dispose();
        }

        try {
            // Save failures are ignored, so closing always completes.
            Persistence.save(this.host, this.presenter, 5);
        } catch(IOException e) {
        }

    }

    /**
     * Panel whose lower area is swapped between help text and a rack chooser according to the
     * controller's ready state; the header button's click drives that swap.
     */
    static final class SuperRackMenu extends Panel implements ClickListener {
        private LayoutChild currentView;
        private Notice licenseNotice;
        private final TextLabel statusText;
        private final ActionButton headerButton;
        private final ActionButton openRacksButton;
        private final ActionButton recallSnapshotsButton;
        private final SuperRackController superRack;
        private final BaseProcessor<?> rackSource;

        public SuperRackMenu(ViewHost host, SuperRackController superRack, BaseProcessor<?> rackSource, boolean licensed) {
            super(host);
            this.statusText = new TextLabel(this.context, "", 2);
            this.headerButton = new ActionButton.Header(this.context);
            this.openRacksButton = new ActionButton(this.context, "Open Racks");
            this.recallSnapshotsButton = new ActionButton(this.context, "Recall Snapshots");
            this.superRack = superRack;
            this.rackSource = rackSource;
            this.headerButton.listener = this;
            // Each button reads its value from the controller's settings and writes back through
            // the controller's setter.
            this.openRacksButton.bind(new Lazy<>(() -> {
                return superRack.settings.chSel;
            }, superRack::setChSel));
            this.recallSnapshotsButton.bind(new Lazy<>(() -> {
                return superRack.settings.snap;
            }, superRack::setSnap));
            this.add(this.headerButton);
            this.add(this.openRacksButton);
            this.add(this.recallSnapshotsButton);
            this.add(this.statusText);
            if(!licensed) {
                this.licenseNotice = new Notice(host, "SuperRack license or subscription missing, will deactivate after 10min");
                this.add(this.licenseNotice);
            }

            // Builds the initial lower view so the panel is never shown without one.
            this.refreshState();
        }

        @Override
        public final void layout() {
            LayoutRoot root = new LayoutRoot(Dimens.gap);

            // Status
            this.statusText.setWidth(Dimens.unit * 180.0F);
            FlexLayout row = new RowLayout(0, Dimens.gap);
            row.addChild(this.headerButton);
            row.addChild(this.openRacksButton);
            row.addChild(this.recallSnapshotsButton);
            row.addChild(this.statusText);
            root.setLeading(row.build());
            // The lower view fills the center area below the button row.
            root.center = this.currentView;
            if(this.licenseNotice != null) {
                // The notice covers the whole panel, placed at the panel's own origin.
                this.licenseNotice.setBounds(0.0F, 0.0F, this.width, this.height);
            }

            root.setBounds(this.x, this.y, this.width, this.height);
        }

        @Override
        public final void onClick(int action) {
            // Action 0 is the header button, the only control that registers this panel as
            // listener.
            if(action == 0) {
                // When ready, the link is disabled and stopped; otherwise it is enabled and
                // started.
                if(this.superRack.readyState.get()) {
                    this.superRack.settings.enabled = false;
                    this.superRack.stop();
                } else {
                    try {
                        this.superRack.settings.enabled = true;
                        this.superRack.start();
                    } catch(IOException | DeviceException e) {
                        // A failed start shows the error and calls stop, so the ready state is
                        // read afresh in refreshState below.
                        MessageDialog.create(this.context, "Error", e.getMessage()).show();
                        this.superRack.stop();
                    }
                }

                this.refreshState();
            }
        }

        private void refreshState() {
            final boolean ready = this.superRack.readyState.get();

            this.updateStatus(ready);
            this.headerButton.setActive(ready);
            // Removing the old view first keeps the child count the same on every refresh, so the
            // insert index below is stable.
            if(this.currentView != null) {
                this.remove(this.currentView);
            }

            if(ready) {
                this.currentView = this.createRackChooser();
            } else {
                this.currentView = this.createHelpLabel();
            }

            // The view is inserted two places from the end of the child list.
            this.children.add(this.children.size() - 2, this.currentView);
            // A width of zero means the panel has not been laid out yet, so layout waits for the
            // first regular pass.
            if(this.width > 0.0F) {
                this.layout();
            }

        }

        private void updateStatus(boolean ready) {
            this.statusText.dispose();
            if(ready) {
                // While ready, the text follows activeState, switching between the two texts as it
                // changes.
                this.statusText.bind(new ToggleText(this.superRack.activeState, "SuperRack connected", "Waiting for SuperRack assign"));
            } else {
                this.statusText.setText("No connection");
            }

        }

        private TextLabel createHelpLabel() {
            return new TextLabel(this.context, Texts.get("superrack.help"));
        }

        private RackChooser createRackChooser() {
            // Builds the route choices: a "None" group with value 0, then 8 groups of 8 racks
            // numbered 1 to 64.
            OptionList<Integer> groupList = new OptionList<>();
            OptionGroup<Integer> options = new OptionGroup<>("None", 0);
            options.entries.add(new Option(0, "None"));
            groupList.add(options);

            // k runs across all groups: group 1 holds racks 1 to 8, group 2 holds 9 to 16, and
            // group 8 holds 57 to 64.
            int k = 1;

            for(int l = 0; l < 8; ++l) {
                String s = Numbers.format(l + 1, 0, 8);
                OptionGroup gr = new OptionGroup<>("SuperRack " + s, 0);

                // The header advances k while the body advances m, so each group still takes
                // exactly 8 values.
                for(int m = 0; m < 8; ++k) {
                    gr.entries.add(new Option(k, "Rack " + k));
                    ++m;
                }

                groupList.add(gr);
            }

            RackChooser rackChooserView = new RackChooser(this.context, 0);
            rackChooserView.setGroups(groupList);
            OptionGroup<Object> opt = new OptionGroup<Object>("", 0);
            List<RackItem> items = new ArrayList<>();

            // One chooser row per rack value of the processor, each read and written through a
            // RackBinding on the shared settings.
            for(BoundValue addr : this.rackSource.values) {
                Option option = new Option(0);
                option.value = addr;
                opt.entries.add(option);
                items.add(new RackItem(new Bounds(new Lazy(new RackBinding(addr, this.superRack.settings)), "")));
            }

            rackChooserView.setItems(items);
            rackChooserView.setHeader(RackChooser.header(opt, this.rackSource));

            return rackChooserView;
        }

        public final void setActive(boolean active) {
            // The other view, the help label, has no active mode, so the flag is dropped while it
            // is shown.
            if(this.currentView instanceof RackChooser) {
                ((RackChooser) this.currentView).setActive(active);
            }

        }
    }

    /**
     * Accessor mapping one rack's address to its route index in the settings' link list.
     */
    static final class RackBinding implements Accessor {
        private final SuperRackSettings settings;
        private final Address rackKey;

        public RackBinding(BoundValue addr, SuperRackSettings settings) {
            this.rackKey = Address.of(addr);
            this.settings = settings;
        }

        /**
         * Returns the route index of the first link whose reference matches this rack, or 0
         * ("None") when none matches.
         */
        private Integer lookup() {
            Iterator<Link> iterator = this.settings.links.iterator();

            Link link;
            do {
                if(!iterator.hasNext()) {
                    return 0;
                }

                link = iterator.next();
            } while(!link.reference.equals(this.rackKey));

            return link.routeIndex;
        }

        /**
         * Updates the first matching link in place, or appends a new link when none matches, so
         * each rack keeps one entry once assigned.
         */
        private void assign(Integer routeIndex) {
            Iterator<Link> iterator = this.settings.links.iterator();

            Link link;
            do {
                if(!iterator.hasNext()) {
                    Link newLink = new Link();
                    newLink.reference = this.rackKey;
                    newLink.routeIndex = routeIndex;
                    this.settings.links.add(newLink);
                    return;
                }

                link = iterator.next();
            } while(!link.reference.equals(this.rackKey));

            link.routeIndex = routeIndex;
        }

        @Override
        public final Object get() {
            return this.lookup();
        }

        @Override
        public final void set(Object value) {
            // The value must be an Integer, as produced by the route options.
            this.assign((Integer)value);
        }
    }

    /**
     * Dialog choosing the network interface; entry 0 means the default interface and entry i + 1
     * means listed interface i.
     */
    static final class NetworkDialog extends BaseDialog {
        private List<NetworkInterfaceInfo> networkList;
        private NetworkInterfaceInfo defaultNetwork;
        private final Selector networkSelector;
        private final TextLabel networkHelp;
        private final Property<Integer> selectedIndex;
        private final SuperRackController superRack;
        private final NetworkSettings settings;

        public NetworkDialog(ViewHost host, NetworkSettings settings, SuperRackController superRack) {
            super(host);
            this.networkList = new ArrayList<>();
            this.defaultNetwork = null;
            this.networkSelector = new Selector(this.context, "Network");
            this.networkHelp = new TextLabel(this.context, Texts.get("superrack.nic.help"));
            this.selectedIndex = Properties.create(0);
            this.settings = settings;
            this.superRack = superRack;

            // If listing fails, the list stays empty and only the default entry is offered.
            try {
                this.networkList = NetworkUtil.listInterfaces(true);
                this.defaultNetwork = NetworkUtil.findByNameIn(this.networkList, settings.defaultInterface);
            } catch(SocketException e) {
            }

            Choice[] elements = new Choice[this.networkList.size() + 1];
            // The default label names the interface only when the configured default was found in
            // the list.
            elements[0] = Choice.of("Default:" + (this.defaultNetwork != null ? " " + this.defaultNetwork.name + " (" + this.defaultNetwork.displayName + ")" : ""));

            for(int i = 0; i < this.networkList.size(); ++i) {
                NetworkInterfaceInfo ni = this.networkList.get(i);
                int choiceIndex = i + 1;
                // The entry whose name matches the saved interface becomes selected; otherwise
                // entry 0 stays selected.
                if(ni.name.equals(settings.interfaceName)) {
                    this.selectedIndex.set(choiceIndex, this);
                }

                elements[choiceIndex] = Choice.of(ni.name + " (" + ni.displayName + ")");
            }

            this.networkSelector.bind(this.selectedIndex, elements);
            this.add(this.networkHelp);
            this.add(this.networkSelector);
        }

        @Override
        public final void dispose() {
            super.dispose();
            // Index 0 saves no interface name and uses the default interface if it was found; any
            // other index saves and uses the listed interface at index - 1.
            int index = this.selectedIndex.get();
            String iface = null;
            if(index > 0) {
                NetworkInterfaceInfo info = this.networkList.get(index - 1);
                iface = info.name;
                this.superRack.primaryInterface = info.networkInterface;
            } else if(this.defaultNetwork != null) {
                this.superRack.primaryInterface = this.defaultNetwork.networkInterface;
            }

            this.settings.interfaceName = iface;
            try {
                // Save errors are ignored, though the controller already holds the new interface.
                this.settings.save();
            } catch(IOException e) {
            }

        }

        @Override
        public final LayoutGroup createContent() {
            // The help text gets a fixed size of four cells by two.
            this.networkHelp.setSize(Dimens.cellWidth * 4.0F, Dimens.cellHeight * 2.0F);
            FlexLayout column = new ColumnLayout(0, Dimens.gap * 2.0F);
            column.alignmentMode = 1;
            column.addChild(this.networkHelp);
            column.addChild(this.networkSelector);
            return column.build();
        }
    }
}
