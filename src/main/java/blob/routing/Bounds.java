package blob.routing;

import blob.observable.Property;

/**
 * Where a channel is routed: its group and source indices, and a name.
 */
public record Bounds(Property<Integer> groupIndex, Property<Integer> sourceIndex, String name) {
}
