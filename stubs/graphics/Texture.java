package graphics;

/**
 * Stand-in for the engine's GL texture: binding records it as the bound texture.
 */
public class Texture {
    public static Texture bound;

    public void bind() {
        bound = this;
    }
}
