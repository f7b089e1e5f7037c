package Akl590;

/**
 * Stand-in for the game engine's texture-data type: the image a texture is built from.
 */
public interface QrBU64F1CE675 {
    int getWidth();

    int getHeight();
}
