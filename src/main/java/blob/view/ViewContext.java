package blob.view;

/**
 * What a widget is created in: the tool window or the navigator. Nothing draws, so it asks nothing.
 */
public interface ViewContext {
}
