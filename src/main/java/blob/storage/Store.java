package blob.storage;

/**
 * A presenter's stored values by key.
 */
public final class Store extends java.util.HashMap<String, Object> {
}
