package blob.processing;

import blob.abb.ProcessEvent;
import blob.binding.BoundValue;
import blob.channel.Channel;
import blob.channel.ChannelGroup;
import blob.channel.ChannelState;
import blob.ds.ChannelListener;
import blob.dy.Renderer;
import blob.ek.ParamSetBase;
import blob.ex.DeviceBase;
import blob.ez.PortInfo;
import blob.group.model.GroupItem;
import blob.group.model.GroupSource;
import blob.item.Item;
import blob.model.Properties;
import blob.naming.ChannelNames;
import blob.node.Node;
import blob.observable.Property;
import blob.request.ParamRequest;
import blob.track.TrackInfo;
import blob.ye.Database;
import blob.yj.TrackBase;
import blob.yk.ProcessorConfig;
import blob.ym.TableEntry;
import blob.yu.AuxProvider;
import blob.yv.SecondaryAuxProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The model of a console's processing: its channel layout, one bound value per channel, the
 * parameter set and the properties registered on its node.
 */
public abstract class BaseProcessor<T> {
	public final TrackBase track;
	public final Database layout;
	public TableEntry[] table;
	public final ParamSetBase params;
	public BoundValue[] labels;
	public List<BoundValue> values;
	public final Format format = new Format();
	public final Property<Integer> displaySettings = new Property<>(0);
	public final Factory properties = new Factory();
	private final Node node = new Node();

	protected BaseProcessor(TrackBase track) {
		this(track, null);
	}

	/**
	 * A given layout is used as it is; without one the layout comes from getDatabase().
	 */
	protected BaseProcessor(TrackBase track, Database layout) {
		this.track = track;
		this.layout = layout != null ? layout : getDatabase();
		sizeTables();
		this.layout.resized = this::sizeTables;
		params = createParams();
	}

	/**
	 * One table entry and one named bound value per channel of the layout; rebuilt whenever the
	 * layout lays its blocks out anew.
	 */
	private void sizeTables() {
		labels = new BoundValue[layout.size()];
		table = new TableEntry[labels.length];
		for (final ChannelGroup g : layout.getChannelGroups())
			for (int a = 0; a < g.count; a++)
				labels[g.base + a] = new BoundValue(g.base + a, ChannelNames.nameOf(g, a));
		for (int i = 0; i < labels.length; i++)
			table[i] = new TableEntry(i);
		values = Arrays.asList(labels);
	}

	public final class Factory {
		public Property<Integer> createInt(String id, int value) {
			return new Properties<>(node, id, value, null);
		}

		public Property<String> createString(String id, String value, Item[] items) {
			return new Properties<>(node, id, value, items);
		}
	}

	public static final class Format {
		public int sampleRate = 48000;
	}

	/**
	 * An event without a config carries nothing to load and is handled here.
	 */
	public void process(ProcessEvent event) {
		if (event.getConfig() == null)
			event.handled = true;
	}

	public Node getNode() {
		return node;
	}

	public DeviceBase getDefinition() {
		return track.host.device;
	}

	/**
	 * A device that supports no live connection runs on this model alone.
	 */
	public boolean isSimulated() {
		return !getDefinition().supportsLive();
	}

	public List<BoundValue> labelsOf(ChannelGroup group) {
		return values.subList(group.base, group.base + group.count);
	}

	/**
	 * The values of the source's items: an item's own bound value, else its channel's.
	 */
	public List<BoundValue> valuesFor(GroupSource source) {
		final List<BoundValue> list = new ArrayList<>();
		for (final GroupItem item : source.items())
			list.add(item.boundValue() != null ? item.boundValue() : labels[item.channel()]);
		return list;
	}

	public abstract ProcessorConfig createConfig();

	public abstract void onParamRequest(ParamRequest request);

	public abstract Renderer createRenderer(TrackInfo trackInfo);

	public abstract ChannelState createChannelState(BoundValue value, int index);

	public abstract Channel getChannel();

	public abstract ParamSetBase createParams();

	public abstract PortInfo[] getPorts(ParamRequest request);

	public abstract List<ChannelListener> getListeners();

	public abstract AuxProvider getAux();

	public abstract SecondaryAuxProvider getAux2();

	public abstract int getMode();

	public abstract TableEntry getTable();

	public abstract Database getDatabase();
}
