/*
 * Builds and owns one of each scene part, and gives each one out through the SceneHost getters.
 * Field initializers run in the order they are written, so the save manager is constructed last.
 * By then the tile maps, entities, effects and token loader it may reach through this host already
 * exist.
 */
package app.save;

import graphics.TileSet;

import java.util.ArrayList;
import java.util.List;

import tilemap.TileMapManager;
import world.LevelCell;

/**
 * The scene host the start creates: it owns the tile maps, entities, effects, the token loader and
 * the save manager.
 */
public class GameSceneHost implements SceneHost
{
	/**
	 * One tile map manager over a single tile set named "tiles".
	 */
	private final TileMapManager tileMaps = new TileMapManager(new TileSet[] {new TileSet("tiles")});
	private final Entities entities = new Entities();
	private final List<Object> effects = new ArrayList<Object>();
	private final TokenLoader tokenLoader = new TokenLoader();
	/**
	 * Must stay after the other fields: a SaveManager built earlier would see them still null
	 * through this host.
	 */
	private final SaveManager saveManager = new SaveManager(this);

	public SaveManager getSaveManager()
	{
		return saveManager;
	}

	@Override
	public TileMapManager getTileMaps()
	{
		return tileMaps;
	}

	@Override
	public Entities getEntities()
	{
		return entities;
	}

	@Override
	public List<Object> getEffects()
	{
		return effects;
	}

	@Override
	public TokenLoader getTokenLoader()
	{
		return tokenLoader;
	}

	@Override
	public LevelCell createCell(short kind, short id)
	{
		// Each call returns a new cell from the two stored keys; nothing is cached.
		return new LevelCell(kind, id);
	}
}
