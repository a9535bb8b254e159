package blob.ye;

import blob.channel.ChannelGroup;
import blob.ei.Dimension;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The channel layout of a console: inputs (A), buses (B), main (C) and matrix (D) blocks of the flat
 * channel index, laid out one after another in the order their links allow.
 */
public abstract class Database {
	public final Dimension dimA = new Dimension(0);
	public final Dimension dimB = new Dimension(4);
	public final Dimension dimC = new Dimension(5);
	public final Dimension dimD = new Dimension(8);
	public ChannelGroup inputs, buses, main;
	private final List<ChannelGroup> groups = new ArrayList<>();
	private int size;
	/** Runs each time updateOffsets has laid the blocks out. */
	public Runnable resized = () -> {};

	/**
	 * A block comes after every block linked to it; among the ready blocks the one just freed and
	 * then the first listed goes next.
	 */
	public final void updateOffsets() {
		final List<Dimension> dims = getDims();
		final Map<Dimension, Integer> waiting = new HashMap<>();
		for (final Dimension d : dims)
			for (final Dimension l : d.links)
				waiting.merge(l, 1, Integer::sum);
		final Deque<Dimension> ready = new ArrayDeque<>();
		for (int i = dims.size() - 1; i >= 0; i--)
			if (!waiting.containsKey(dims.get(i)))
				ready.push(dims.get(i));
		groups.clear();
		size = 0;
		while (!ready.isEmpty()) {
			final Dimension d = ready.pop();
			d.offset = size;
			size += d.size;
			final ChannelGroup g = new ChannelGroup(d.offset, d.size, d.type);
			groups.add(g);
			if (d == dimA) inputs = g;
			else if (d == dimB) buses = g;
			else if (d == dimC) main = g;
			for (int i = d.links.size() - 1; i >= 0; i--)
				if (waiting.merge(d.links.get(i), -1, Integer::sum) == 0)
					ready.push(d.links.get(i));
		}
		resized.run();
	}

	/** The channel groups in index order. */
	public List<ChannelGroup> getChannelGroups() {
		return groups;
	}

	public int size() {
		return size;
	}

	public ChannelGroup groupOf(int index) {
		for (final ChannelGroup g : groups)
			if (index >= g.base && index < g.base + g.count)
				return g;
		return null;
	}

	public List<Dimension> getDims() {
		return Arrays.asList(dimA, dimB, dimC, dimD);
	}

	public abstract String getFamily();

	public abstract Encoder createEncoder();
}
