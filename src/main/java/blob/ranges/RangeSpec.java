package blob.ranges;

import blob.observable.Property;

/**
 * A gain index with its own range, put in place of a channel's gain.
 */
public class RangeSpec extends Property<Integer> {
}
