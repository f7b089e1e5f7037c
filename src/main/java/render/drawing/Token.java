package render.drawing;

/**
 * A token of a level: an object or event placed in it.
 */
public class Token {
}
