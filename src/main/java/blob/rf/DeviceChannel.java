/*
 * Holds the live state of one channel on an RF device: observable enable, label, gain, activity,
 * level and frequency properties, plus level and noise readings. pushLevel and pushNoise feed each
 * sample to both an averager and a smoothing filter. setRange supplies the gain limits that
 * isAtMin and isAtMax test. refresh sets the channel back into its owner's channel list, under
 * that list's lock, so the list's listeners see a replacement.
 */
package blob.rf;

import blob.collections.ObservableList;
import blob.filters.Filter;
import blob.observable.Property;
import blob.properties.Properties;
import blob.ranges.RangeSpec;
import blob.routing.Bounds;
import blob.ek.ScaleRange;
import blob.stats.Averager;

public final class DeviceChannel {
	public final RfDevice owner;
	public Bounds bounds;
	public int index;
	public final Property<Boolean> enabled;
	public final Property<String> label;
	public Property<Integer> gain;
	private int minIndex;
	private int maxIndex;
	public final Property<Boolean> active;
	public Property<Float> level;
	public Property<Float> freqKhz;
	public final Averager levelAverager;
	public final Filter levelSmoothing;
	public float levelDb;
	public final Averager noiseAverager;
	public final Filter noiseSmoothing;
	public float noiseDb;
	public float gainOffset;
	public final Property<byte[]> payload;

	public DeviceChannel(RfDevice device) {
		// Both bound indices start at -1 and the name starts empty until configuration sets them.
		bounds = new Bounds(Properties.create(-1), Properties.create(-1), "");
		index = 0;
		enabled = Properties.create(false);
		label = Properties.createPlain("");
		gain = Properties.createRanged(0, new ScaleRange(0, 5, 1));
		active = Properties.create(false);
		level = Properties.createRanged(0f, new ScaleRange(0, 1, 1));
		freqKhz = Properties.createRanged(0f, new ScaleRange(100000, 1999000, 1, " kHz", 3, "Freq", 0.5f));
		levelAverager = new Averager();
		levelSmoothing = new Filter(50, -100);
		levelDb = -70;
		noiseAverager = new Averager();
		noiseSmoothing = new Filter(50, -100);
		noiseDb = -90;
		gainOffset = 0f;
		payload = Properties.create(new byte[] { 0, 0 });
		this.owner = device;
	}

	public final boolean isOnline() {
		// A channel counts as online only when index is nonzero; the constructor sets it to 0, so
		// a new channel is offline until index is assigned.
		return index != 0;
	}

	public final void pushLevel(float levelDb) {
		levelAverager.add(levelDb);
		levelSmoothing.add(levelDb);
	}

	public final void pushNoise(float noiseDb) {
		noiseAverager.add(noiseDb);
		noiseSmoothing.add(noiseDb);
	}

	public final boolean isAtMax() {
		return gain.get() >= maxIndex;
	}

	public final boolean isAtMin() {
		return gain.get() <= minIndex;
	}

	/**
	 * Swaps in a new gain property together with the inclusive limits that isAtMin and isAtMax
	 * compare the gain against.
	 */
	public final void setRange(RangeSpec range, int lowerIndex, int higherIndex) {
		gain = range;
		minIndex = lowerIndex;
		maxIndex = higherIndex;
	}

	public final void refresh() {
		final ObservableList<DeviceChannel> channels = owner.channels;
		synchronized (channels) {
			// Finds the channel's position and sets the same object back there; a channel that is
			// absent from its owner's list throws instead.
			final int index = channels.indexOf(this);
			if (index != -1) {
				owner.channels.set(index, this);
			} else {
				throw new RuntimeException();
			}
		}
	}
}
