package x0W1520;

/**
 * Stand-in for the game engine's disposable-resource interface (the engine can't be had here).
 */
public interface Oiivj660 {
    void dispose();
}
