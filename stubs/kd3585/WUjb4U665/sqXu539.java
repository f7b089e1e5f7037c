package kd3585.WUjb4U665;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the game engine's application handle: r9566 posts work to the engine's render
 * thread, a single worker thread that render.RenderLoop.renderThread names.
 */
public final class sqXu539 {
    private static final ExecutorService renderThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "render");
        thread.setDaemon(true);
        render.RenderLoop.renderThread = thread;
        return thread;
    });

    public static void r9566(Runnable runnable) {
        renderThread.execute(runnable);
    }
}
