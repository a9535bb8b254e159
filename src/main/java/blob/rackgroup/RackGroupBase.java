/*
 * A configuration tool that edits one member of a group of rack slots, chosen by a shared integer
 * id property. setGroup or load store the id and a type, and save writes them back. setup builds a
 * GroupController, binds it to the id property and makes it the host's content. When the id
 * changes, the controller re-applies the selected item to its GroupPanel and the tool updates the
 * host subtitle. The Reset menu action clears the panel's slot list after the user confirms.
 */
package blob.rackgroup;

import blob.binding.BindException;
import blob.choice.ChoiceModel;
import blob.choice.ChoiceOption;
import blob.config.Config;
import blob.dialog.MessageDialog;
import blob.group.model.GroupItem;
import blob.group.model.GroupSelection;
import blob.group.model.GroupSource;
import blob.host.ViewHost;
import blob.acb.ColumnLayout;
import blob.acb.FlexLayout;
import blob.layout.LayoutRoot;
import blob.acb.StackLayout;
import blob.menu.ActionMenu;
import blob.panel.Panel;
import blob.picker.ChannelPicker;
import blob.processing.BaseProcessor;
import blob.properties.Properties;
import blob.observable.ChangeListener;
import blob.observable.Property;
import blob.shell.Shell;
import blob.summary.RackSummary;
import blob.toast.Toast;
import blob.tool.Tool;
import blob.ui.Dimens;
import blob.binding.BoundValue;
import blob.values.ValueList;
import blob.view.LayoutChild;

import java.util.List;

public abstract class RackGroupBase extends Tool implements ChangeListener {
    /**
     * Type code saved under "groupT"; 8 is also the fallback in load when the key is absent.
     */
    protected int groupType = 8;
    private GroupController controller;
    /**
     * Index of the selected item within createGroup().items(), zero-based; the tool listens to it
     * so the subtitle follows every change.
     */
    private final Property<Integer> groupId = Properties.create(0);

    public RackGroupBase(Shell shell, int toolId) {
        super(shell, toolId);
        this.groupId.addListener(this);
    }

    public final void setGroup(int group, int type) {
        this.groupType = type;
        this.groupId.set(group, this);
    }

    @Override
    public final void load(Config settings) {
        // The stored id falls back to the current one, and set(..., this) passes the tool as the
        // change source.
        this.groupId.set(settings.getInt("groupID", this.groupId.get()), this);
        this.groupType = settings.getInt("groupT", 8);
    }

    @Override
    public final void setup() {
        this.host.setTitle(this.groupName() + " setup");
        this.updateTitle();
        // The controller is created only once and reused on later setup calls until close clears
        // it.
        if(this.controller == null) {
            this.controller = new GroupController(this.host, this.createGroup(), this.processor);
        }

        // bind throws when the id is outside the item range (for example id 5 with 3 items), and
        // the tool then reports the message and closes instead of showing content.
        try {
            this.controller.bind(this.groupId);
        } catch(BindException e) {
            Toast.show(this.host, e.getMessage(), 0);
            this.host.close();
            return;
        }

        this.host.setContent(this.controller);
    }

    protected abstract GroupSource createGroup();

    @Override
    public final void buildMenu(ActionMenu menu) {
        menu.add(17, "Reset", "undo", 0);
    }

    @Override
    public final boolean onAction(int action, LayoutChild child) {
        if(action == 17) {
            // The reset happens only from the positive button; "No" has no handler, so the dialog
            // just closes.
            MessageDialog dialog = new MessageDialog(this.host, "Reset this " + this.groupName() + "?");
            dialog.setHeading("Reset");
            dialog.setPositiveButton("Yes", event -> {
                this.controller.reset();
            });
            dialog.setNegativeButton("No", null);
            dialog.show();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void close() {
        if(this.controller != null) {
            // Disposing removes the controller's listener from the id property, and nulling it
            // makes the next setup build a new one.
            this.controller.dispose();
            this.controller = null;
        }

    }

    @Override
    public final void save(Config settings) {
        settings.putInt("groupID", this.groupId.get());
        settings.putInt("groupT", this.groupType);
    }

    private void refresh() {
        // The id listener can fire when no host is set; the title update is skipped then.
        if(this.host == null) {
            return;
        }

        this.updateTitle();
    }

    protected abstract String groupName();

    private void updateTitle() {
        // The subtitle shows the id one-based: id 0 with group name "Bank" gives "Bank 1".
        int id = this.groupId.get();
        this.host.setSubtitle(this.groupName() + " " + (id + 1));
    }

    @Override
    public void dataChanged(Object value, Object source) {
        this.refresh();
    }

    /**
     * Panel pairing a choice list of the group's items with a GroupPanel; the choice list and the
     * tool share one id property, and each change re-applies the selected item.
     */
    static final class GroupController extends Panel implements ChangeListener {
        private final ChoiceModel groupModel;
        private final GroupPanel view;
        private final GroupSource group;
        private Property<Integer> selectedGroup;

        public GroupController(ViewHost host, GroupSource group, BaseProcessor<?> processor) {
            super(host);
            this.groupModel = new ChoiceModel(this.context);
            this.group = group;
            this.view = new GroupPanel(host, group, processor);
            List<GroupItem> list = group.items();
            // One option per item, with the item's list index as its value, so the option value
            // equals the id stored in the property.
            ChoiceOption[] elements = new ChoiceOption[list.size()];

            for(int i = 0; i < elements.length; ++i) {
                elements[i] = new ChoiceOption(i, list.get(i).name());
            }

            this.groupModel.setOptions(elements);
            this.add(this.view);
            this.add(this.groupModel);
        }

        /**
         * Must be called before dispose, which removes the listener from the property stored here.
         */
        public final void bind(Property<Integer> id) throws BindException {
            this.selectedGroup = id;
            this.groupModel.bind(id);
            id.addListener(this);
            this.selectSlot(id.get());
        }

        @Override
        public final void dispose() {
            super.dispose();
            this.selectedGroup.removeListener(this);
        }

        private void selectSlot(final int value) throws BindException {
            int size = this.group.items().size();
            // Accepts only 0 to size - 1; anything else raises BindException before the panel is
            // touched.
            if(value < 0 || value >= size) {
                throw new BindException();
            }

            this.view.apply(this.group.selection(value));
        }

        private void onSelected(Integer value) {
            // The panel is disposed before the new selection is applied to it.
            this.view.dispose();

            try {
                this.selectSlot(value);
            } catch(BindException e) {
            }

        }

        @Override
        public final void layout() {
            LayoutRoot root = new LayoutRoot(Dimens.gap);

            // Left column
            this.groupModel.setWidth(this.width);
            FlexLayout leftColumn = new ColumnLayout(0, Dimens.gap);
            leftColumn.alignmentMode = 1;
            leftColumn.addChild(this.groupModel);
            leftColumn.addChild(this.view.listView);
            root.setLeading(leftColumn.build());

            // Right column
            StackLayout rightColumn = new StackLayout(null, this.view.summaryView, this.view.slotView);
            rightColumn.alignmentMode = 1;
            rightColumn.mode = 2;
            root.center = rightColumn.build();

            // After the root is placed, the summary view holds its final bounds, which the
            // GroupPanel then copies.
            root.build().setBounds(this.x, this.y, this.width, this.height);
            // The group panel takes the area laid out for its summary
            this.view.setBounds(this.view.summaryView.x, this.view.summaryView.y, this.view.summaryView.width, this.view.summaryView.height);
        }

        public final void reset() {
            this.view.slotView.reset();
        }

        @Override
        public final void dataChanged(Object value, Object source) {
            this.onSelected((Integer) value);
        }
    }

    /**
     * Shows one group selection: a picker header for the item, a summary, and a value list over
     * the processor's racks for the group source.
     */
    public static final class GroupPanel extends Panel {
        public final ChannelPicker.Picker listView;
        public final ValueList slotView;
        final RackSummary summaryView;
        private final List<BoundValue> racks;
        private final BaseProcessor<?> rackSource;

        public GroupPanel(ViewHost host, GroupSource source, BaseProcessor<?> processor) {
            super(host);
            this.summaryView = new RackSummary(this.context);
            this.rackSource = processor;
            // The rack values come from the processor for this source and are later passed to each
            // selection's bindings call.
            this.racks = rackSource.valuesFor(source);
            this.slotView = new ValueList(host, rackSource, this.racks, false);
            // The picker's index callback does nothing; the header is updated only through apply.
            this.listView = new ChannelPicker.Picker(host, index -> {
            }, rackSource);
            this.add(this.summaryView);
            this.add(this.listView);
            this.add(this.slotView);
        }

        /**
         * Its children keep the places GroupController.layout() gives them.
         */
        @Override
        public final void layoutChildren() {
        }

        public final void apply(GroupSelection selections) {
            // The selection maps the shared rack list to the properties shown in the slot list.
            Property[] channels = selections.bindings(this.racks);
            this.slotView.bind(channels);
            GroupItem item = selections.item();
            BoundValue addr = item.boundValue();
            // An item with a bound value shows that value in the header; otherwise it shows the
            // item's name, channel and kind.
            if(addr != null) {
                this.listView.showValue(addr, this.rackSource);
            } else {
                String title = item.name().get();
                this.listView.showChannel(title, item.channel(), item.kind(), this.rackSource);
            }

        }
    }
}
