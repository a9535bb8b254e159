package blob.scene;

/** The root of a panel's scene, handed to initLayout. */
public interface SceneRoot {
}
