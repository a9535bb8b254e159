package blob.network;

/**
 * Where a session's messages go: the console it runs on.
 */
public interface Endpoint {
}
