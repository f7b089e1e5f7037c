package game;

/**
 * The one game app object, created by the start.
 */
public class GameApp extends AppContext {
    private static GameApp instance;

    public GameApp() {
        instance = this;
    }
}
