package graphics;

import app.asset.Canvas;

/**
 * Stand-in for the engine's tile set (no renderer runs here): drawing a tile records it on the
 * canvas as "set id at x,y transform clip".
 */
public class TileSet {
    private final String name;

    public TileSet(String name) {
        this.name = name;
    }

    public void drawTile(Canvas g, short tileId, int x, int y, int anchor, short transform, float scaleX, float scaleY,
            float rotation, float originX, float originY, byte tint) {
        g.drawn.add(name + " " + tileId + " at " + x + "," + y + " t" + transform + " clip " + g.clip);
    }
}
