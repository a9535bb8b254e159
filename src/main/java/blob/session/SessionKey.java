package blob.session;

/**
 * Names a component of a session.
 */
public final class SessionKey {
}
