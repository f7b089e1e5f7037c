package render.drawing;

/**
 * A token of a level: an object or event of a kind placed at a position.
 */
public class Token {
    public short kind;
    public short x;
    public short y;
}
