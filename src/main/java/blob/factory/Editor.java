package blob.factory;

/** A chain's own editor; the plugins have none. */
public interface Editor {
}
