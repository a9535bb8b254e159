package blob.component;

/**
 * A part of a device's session UI.
 */
public interface Component {
}
