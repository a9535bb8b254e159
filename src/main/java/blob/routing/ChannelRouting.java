/*
 * Builds a console's routing tables: input sources, output destinations and send points. Input
 * option ids are counted up from 0 across all groups in build order. Each output option is backed
 * by an int property, defaulting to 0, added to the host's node. The output groups are numbered 0
 * to 4, matching the port indices from getOutputPorts. Send options are rebuilt on each call from
 * the processor's labels, with ids counted from fixed starting values.
 */
package blob.routing;

import blob.console.Console;
import blob.processing.BaseProcessor;
import blob.io.IoConfig;
import blob.item.Item;
import blob.node.Node;
import blob.patch.Option;
import blob.patch.OptionGroup;
import blob.patch.OptionList;
import blob.patch.OutputOption;
import blob.patch.PortType;
import blob.patch.Router;
import blob.patch.Routers;
import blob.paths.RouteIds;
import blob.observable.Property;
import blob.binding.BoundValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Input, output and send routing options of the console.
 */
public final class ChannelRouting extends Routers.Base<BaseProcessor<?>> {

	private final OptionList<Option> inputOptions = new OptionList<>();
	private final OptionList<OutputOption> outputOptions = new OptionList<>();
	/**
	 * Id of the first of the 64 input options bound to string properties. With 16 analog inputs it
	 * is 23: None is 0, analog 1 to 16, stereo 17 to 20, player 21 and 22.
	 */
	public int danteBase;
	
	public ChannelRouting(Console host) {
		super(host);
		
		buildInputs(host);
		buildOutputs(host);
	}
	
	private void buildOutputs(Console host) {
		final Node nd = host.getNode();
		// The analog output count comes from the layout cast to IoConfig. The other groups have
		// fixed sizes of 64, 64, 64 and 32.
		final int numAouts = ((IoConfig)host.layout).analogOutputs;
		
		OptionGroup group;
		
		group = new OptionGroup<>("Analog Out", 0);
		for (int a=0 ; a<numAouts ; a++) {
			Property index = host.properties.createInt(RouteIds.analogOut(a), 0);
			nd.add(index);
			
			// Option names are 1-based positions within the group, while the property ids are made
			// from the 0-based a.
			OutputOption no = new OutputOption(index, null, String.valueOf(a+1));
			group.items.add(no);
		}
		outputOptions.add(group);
		
		group = new OptionGroup<>("Dante Out", 1);
		for (int a=0 ; a<64 ; a++) {
			Property index = host.properties.createInt(RouteIds.danteOut(a), 0);
			nd.add(index);
			
			OutputOption no = new OutputOption(index, null, String.valueOf(a+1));
			group.items.add(no);
		}
		outputOptions.add(group);
		
		for (int slotIndex=0 ; slotIndex<2 ; slotIndex++) {
			group = new OptionGroup<>("Slot " + (slotIndex+1) + " Out", 2 + slotIndex);
			for (int a=0 ; a<64 ; a++) {
				Property index = host.properties.createInt(RouteIds.slotOut(slotIndex, a), 0);
				nd.add(index);
				
				OutputOption no = new OutputOption(index, null, String.valueOf(a+1));
				group.items.add(no);
			}
			
			outputOptions.add(group);
		}
		
		group = new OptionGroup<>("USB Out", 4);
		for (int a=0 ; a<32 ; a++) {
			Property index = host.properties.createInt(RouteIds.usbOut(a), 0);
			nd.add(index);
			
			OutputOption no = new OutputOption(index, null, String.valueOf(a+1));
			group.items.add(no);
		}
		outputOptions.add(group);
	}
	
	@Override
	public Router.Port[] getOutputPorts() {
		// XLR, ethercon, two expansion cards and USB
		
		final List<Router.Port> ports = new ArrayList<>();
		
		int no=0;
		
		// The first argument follows the output group ids 0 to 4, one port per group, while no
		// counts the ports in order.
		ports.add(port(0, no++, PortType.XLR_OUT));
		ports.add(port(1, no++, PortType.ETHERCON));
		for (int a=0 ; a<2 ; a++)
			ports.add(port(2 + a, no++, PortType.EXPANSION_CARD));
		ports.add(port(4, no++, PortType.USB_B));
		
		return ports.toArray(new Router.Port[0]);
	}
	
	private void buildInputs(Console host) {
		final Node nd = host.getNode();
		int no=0;
		
		OptionGroup group;
		
		// Ids come from the single counter no, so they are unique and follow build order. Group
		// numbers are not unique, since several groups use 0.
		group = new OptionGroup<>("None", 0);
		Option none = new Option(no++, "None");
		none.selectable = true;
		group.items.add(none);
		inputOptions.add(group);
		
		group = new OptionGroup<>("Analog", 0);
		for (int a=0 ; a<((IoConfig)host.layout).analogInputs ; a++) {
			
			Option o = new Option(no++, "A " +(a+1));
			o.selectable = true;
			group.items.add(o);
		}
		inputOptions.add(group);
		
		group = new OptionGroup<>("Stereo In", 1);
		for (int a=0 ; a<2 ; a++) {
			Option oL = new Option(no++, "St " +(a+1)+ "L");
			oL.selectable = true;
			group.items.add(oL);
			
			Option oR = new Option(no++, "St " +(a+1)+ "R");
			oR.selectable = true;
			group.items.add(oR);
		}
		inputOptions.add(group);
		
		group = new OptionGroup<>("Player", 2);
		Option poL = new Option(no++, "Player L");
		poL.selectable = true;
		group.items.add(poL);
		Option poR = new Option(no++, "Player R");
		poR.selectable = true;
		group.items.add(poR);
		inputOptions.add(group);

		group = new OptionGroup<>("Dante", 0);
		for (int b=0 ; b<64 ; b++) {
			Option o = new Option(no++, "Dante " +(b+1));
			
			// Only these 64 options are bound to a property, each to its own string property added
			// to the node.
			Property property = host.properties.createString(RouteIds.danteIn(b), "", new Item[0]);
			nd.add(property);
			o.bind(property);
			
			o.selectable = true;
			group.items.add(o);
		}
		danteBase = ((Option)group.items.get(0)).id;
		inputOptions.add(group);
		
		for (int a=0 ; a<2 ; a++) {
			group = new OptionGroup<>("Slot " +(a+1), 0);
			for (int b=0 ; b<64 ; b++) {
				Option o = new Option(no++, "S" +(a+1)+ " " +(b+1));
				o.selectable = true;
				group.items.add(o);
			}
			inputOptions.add(group);
		}
		
		group = new OptionGroup<>("USB", 0);
		for (int a=0 ; a<32 ; a++) {
			Option o = new Option(no++, "USB " +(a+1));
			o.selectable = true;
			group.items.add(o);
		}
		inputOptions.add(group);
	}
	
	@Override
	public OptionList<Option> getInputOptions(int slot) {
		return inputOptions;
	}

	@Override
	public OptionList<OutputOption> getOutputOptions() {
		return outputOptions;
	}
	
	@Override
	public Router.Label[] getInputLabels() {
		return new Router.Label[] {
			new Router.Label(0, "Input")
		};
	}
	
	// insert sends, direct outs and mix buses
	@Override
	public OptionList<Option> getSendOptions(int slot) {
		// A new list with new options is built on every call.
		final OptionList<Option> opts = new OptionList<>();
		
		OptionGroup group;
		{
			// this group is not added to the list
			group = new OptionGroup<>("None", 0);
			
			Option none = new Option(0, "None");
			group.items.add(none);
		}
		
		{
			group = new OptionGroup<>("Insert Send", 0);
			int no=0;
			
			// Ids start at 257 and rise by one per input label, for example 257, 258 and 259 for
			// three inputs.
			for (BoundValue p : processor.labelsOf(processor.layout.inputs))
				group.items.add(Option.of(no++ +257, p));
			opts.add(group);
		}
		{
			group = new OptionGroup<>("Insert Send", 0);
			int no=0;
			
			// Bus ids start at 321. The main label is then added twice, with L or R appended,
			// under the next two ids: two buses give 321 and 322, then 323 L and 324 R.
			for (BoundValue p : processor.labelsOf(processor.layout.buses))
				group.items.add(Option.of(no++ +321, p));
			
			BoundValue p = processor.labels[processor.layout.main.base];
			Option a = Option.of(no++ +321, p);
			a.setName(a.getName() + " L");
			group.items.add(a);
			Option b = Option.of(no++ +321, p);
			b.setName(b.getName() + " R");
			group.items.add(b);
			
			opts.add(group);
		}
		{
			group = new OptionGroup<>("Dir Out", 0);
			int no=0;
			
			// Direct out ids start at 345 and follow the input labels in order.
			for (BoundValue p : processor.labelsOf(processor.layout.inputs))
				group.items.add(Option.of(no++ +345, p));
			opts.add(group);
		}
		{
			group = new OptionGroup<>("Mix", 0);
			int no=0;
			
			// Mix ids start at 409. After the buses and main L and R come four fixed options with
			// the following ids: with two buses, Solo L gets 413 and Mon R gets 416.
			for (BoundValue p : processor.labelsOf(processor.layout.buses))
				group.items.add(Option.of(no++ +409, p));
			

			BoundValue p = processor.labels[processor.layout.main.base];
			Option a = Option.of(no++ +409, p);
			a.setName(a.getName() + " L");
			group.items.add(a);
			Option b = Option.of(no++ +409, p);
			b.setName(b.getName() + " R");
			group.items.add(b);
			
			group.items.add(new Option(no++ +409, "Solo L"));
			group.items.add(new Option(no++ +409, "Solo R"));
			group.items.add(new Option(no++ +409, "Mon L"));
			group.items.add(new Option(no++ +409, "Mon R"));
			
			opts.add(group);
		}
		
		return opts;
	}
}
