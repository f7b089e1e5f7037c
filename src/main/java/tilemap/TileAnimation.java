package tilemap;

import graphics.TileSet;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * An animated tile: its frames in order, each a tile of one of the map's tile sets shown for a
 * number of ticks. Layout: short n, then n frames of (short tile-set index, short tile id, short
 * ticks).
 */
public class TileAnimation {
	private TileSet[] tileSets;
	private TileSet[] frameSets;
	private short[] frameTiles;
	private short[] frameTicks;

	public TileAnimation(TileSet[] tileSets) {
		this.tileSets = tileSets;
	}

	public void read(DataInputStream in) throws IOException {
		short n = in.readShort();
		frameSets = new TileSet[n];
		frameTiles = new short[n];
		frameTicks = new short[n];
		for (int i = 0; i < n; i++) {
			frameSets[i] = tileSets[in.readShort()];
			frameTiles[i] = in.readShort();
			frameTicks[i] = in.readShort();
		}
	}

	public void dispose() {
		tileSets = null;
		frameSets = null;
		frameTiles = null;
		frameTicks = null;
	}
}
