package tilemap;

import app.asset.AssetStore;

import graphics.TileSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the tile map of a slot from its asset, drawn with the manager's tile sets.
 */
public class TileMapManager {
	private final TileSet[] tileSets;
	private final List<TileMap> maps = new ArrayList<TileMap>();

	public TileMapManager(TileSet[] tileSets) {
		this.tileSets = tileSets;
	}

	/**
	 * A kept map is disposed by unloadAll; otherwise the caller owns it.
	 */
	public TileMap load(int slot, boolean keep) throws Exception {
		TileMap map = new TileMap(tileSets).load(AssetStore.appendMpInt(new StringBuilder(), slot).toString());
		if (keep) {
			maps.add(map);
		}
		return map;
	}

	public void unloadAll() {
		for (TileMap map : maps) {
			map.dispose();
		}
		maps.clear();
	}
}
