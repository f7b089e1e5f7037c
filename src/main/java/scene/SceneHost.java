package scene;

/**
 * A part of the scene that is disposed with it.
 */
public interface SceneHost {
    void dispose();
}
