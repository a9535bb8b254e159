/*
 * An empty type with no fields or methods.
 */
package blob.item;

public final class Item {
}
