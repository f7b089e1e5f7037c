package game;

import app.asset.AssetStore;
import app.data.records.GameDataAddin;

import java.io.DataInputStream;

/**
 * The one game app object, created by the start.
 */
public class GameApp extends AppContext {
    private static GameApp instance;
    private final entries.EntryList entries = new entries.EntryList();
    private String[] texts;
    // Counts the logic updates.
    public int tick;

    public GameApp() {
        instance = this;
    }

    public static GameApp getInstance() {
        return instance;
    }

    public static GameApp current() {
        return instance;
    }

    /**
     * Reads the game-data asset: the text table (int n, then n UTF strings), then the game-data
     * tables.
     */
    public void loadGameData() {
        try (DataInputStream in = new DataInputStream(
                AssetStore.openAsset(AssetStore.appendName(new StringBuilder(), "gamedata").toString()))) {
            texts = new String[in.readInt()];
            for (int i = 0; i < texts.length; i++) {
                texts[i] = in.readUTF();
            }
            gameDataAddin = new GameDataAddin().load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getText(int id) {
        return texts[id];
    }

    public entries.EntryList getEntries() {
        return entries;
    }
}
