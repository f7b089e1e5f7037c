package engine;

/**
 * Stand-in for the game engine's renderer base class (the engine can't be had here).
 */
public abstract class Renderer {
}
