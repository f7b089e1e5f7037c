package game;

/**
 * The one game app object, created by the start.
 */
public class GameApp extends AppContext {
    private static GameApp instance;
    private final entries.EntryList entries = new entries.EntryList();
    // Counts the logic updates.
    public int tick;

    public GameApp() {
        instance = this;
    }

    public static GameApp getInstance() {
        return instance;
    }

    public entries.EntryList getEntries() {
        return entries;
    }
}
