package game;

import app.asset.AssetStore;
import app.data.records.GameDataAddin;

import com.app.engine.platform.GameApplication;

/**
 * The state the running game shares with its parts.
 */
public class AppContext {
    protected GameDataAddin gameDataAddin;
    private GameApplication application;
    // Counts the plays; saved with each slot.
    public int playCounter;

    // The platform application, keeping its backups under AssetStore's base dir.
    public GameApplication getApplication() {
        if (application == null) {
            application = new GameApplication(AssetStore.getBaseDir());
        }
        return application;
    }

    public GameDataAddin getGameDataAddin() {
        return gameDataAddin;
    }
}
