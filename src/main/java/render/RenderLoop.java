package render;

/**
 * The engine's render thread; work for textures runs there.
 */
public final class RenderLoop {
    public static Thread renderThread;
}
