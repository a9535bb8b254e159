/*
 * Empty type handed to SessionPresenter's open steps, which the base class's step methods leave
 * unread.
 */
package blob.track;

public final class TrackInfo {
}
