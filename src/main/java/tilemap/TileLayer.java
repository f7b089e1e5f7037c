package tilemap;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A layer of animated cells. Layout: short n, then n pairs of (short cell index, short index into
 * the map's animations).
 */
public class TileLayer {
	private TileAnimation[] animations;
	private short[] cells;
	private TileAnimation[] cellAnimations;

	public TileLayer(TileAnimation[] animations) {
		this.animations = animations;
	}

	public void read(DataInputStream in) throws IOException {
		short n = in.readShort();
		cells = new short[n];
		cellAnimations = new TileAnimation[n];
		for (int i = 0; i < n; i++) {
			cells[i] = in.readShort();
			cellAnimations[i] = animations[in.readShort()];
		}
	}

	public void dispose() {
		animations = null;
		cells = null;
		cellAnimations = null;
	}
}
