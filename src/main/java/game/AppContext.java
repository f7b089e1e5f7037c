package game;

import app.data.records.GameDataAddin;

/**
 * The state the running game shares with its parts.
 */
public class AppContext {
    protected GameDataAddin gameDataAddin;

    public GameDataAddin getGameDataAddin() {
        return gameDataAddin;
    }
}
