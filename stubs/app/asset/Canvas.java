package app.asset;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the engine's 2D drawing context (no renderer runs here): it keeps the clip and a
 * line for each tile drawn on it, so a caller can read what was drawn.
 */
public class Canvas {
    public String clip = "none";
    public final List<String> drawn = new ArrayList<>();

    public void setClip(int x, int y, int width, int height) {
        clip = x + "," + y + "," + width + "x" + height;
    }

    public void resetClip() {
        clip = "none";
    }
}
