/*
 * A concrete level map that hands the save manager to LevelMap's constructor.
 */
package app.save;

/**
 * The game's level.
 */
public class GameLevelMap extends LevelMap
{
	public GameLevelMap(SceneHost host, SaveManager saveManager)
	{
		super(saveManager);
	}
}
