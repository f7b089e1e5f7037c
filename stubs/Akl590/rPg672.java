package Akl590;

/**
 * Stand-in for the game engine's texture: keeps the size of its image data; no GL texture is made.
 */
public class rPg672 {
    public enum Oiivj660 { Nearest, Linear }

    private final int width;
    private final int height;

    public rPg672(QrBU64F1CE675 data) {
        width = data.getWidth();
        height = data.getHeight();
    }

    // Width in pixels.
    public int A0c548() {
        return width;
    }

    // Height in pixels.
    public int w545() {
        return height;
    }

    // Sets the min and mag filters; without GL they change nothing.
    public void k556(Oiivj660 min, Oiivj660 mag) {
    }

    public void dispose() {
    }
}
