package Akl590;

import com.badlogic.gdx.graphics.Texture.TextureFilter;

/**
 * Stand-in for the game engine's texture: keeps the size of its image data; no GL texture is made.
 */
public class rPg672 {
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
    public void k556(TextureFilter min, TextureFilter mag) {
    }

    public void dispose() {
    }
}
