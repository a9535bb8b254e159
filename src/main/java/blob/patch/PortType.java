/*
 * The kinds of physical port a router's output port can have.
 */
package blob.patch;

public enum PortType { XLR_OUT, ETHERCON, EXPANSION_CARD, USB_B }
