package blob.session;

/**
 * Names a component of a session.
 */
public final class SessionKey {
	public final String name;

	public SessionKey(String name) {
		this.name = name;
	}
}
