package game;

/**
 * The state the running game shares with its parts.
 */
public class AppContext {
}
