package app.save;

import java.util.List;

import tilemap.TileMapManager;
import world.LevelCell;

/**
 * The scene's runtime parts, which the save manager loads levels into and resets.
 */
public interface SceneHost
{
	TileMapManager getTileMaps();

	Entities getEntities();

	List<Object> getEffects();

	TokenLoader getTokenLoader();

	// Creates a persistent cell from its stored keys.
	LevelCell createCell(short kind, short id);
}
