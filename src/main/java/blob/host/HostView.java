package blob.host;

/**
 * The session's main display, where the level and meter presenters show.
 */
public final class HostView {
}
