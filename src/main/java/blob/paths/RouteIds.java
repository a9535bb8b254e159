/*
 * Builds routing property ids from a prefix and indices: slotOut(2, 5) gives "route.s2o.5".
 */
package blob.paths;

/**
 * The ids of the routing properties.
 */
public final class RouteIds {
	public static String analogOut(int index) { return "route.ao." + index; }
	public static String danteOut(int index) { return "route.do." + index; }
	public static String slotOut(int slot, int index) { return "route.s" + slot + "o." + index; }
	public static String usbOut(int index) { return "route.uo." + index; }
	/**
	 * Unlike the other ids, this one ends in ".name": index 3 gives "route.di.3.name".
	 */
	public static String danteIn(int index) { return "route.di." + index + ".name"; }
}
