package com.app.engine.platform;

import java.io.File;
import java.nio.file.Files;

/**
 * Stand-in for the game engine's platform application, which can't be had here: it keeps backup
 * copies of save files as files under the root it is given.
 */
public class GameApplication {
    private final String root;

    public GameApplication(String root) {
        this.root = root;
    }

    public void writeBackup(String dir, String name, byte[] data) throws Exception {
        File file = new File(root + dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
    }

    // Returns null when there is no backup of that name.
    public byte[] readBackup(String dir, String name) throws Exception {
        File file = new File(root + dir, name);
        return file.exists() ? Files.readAllBytes(file.toPath()) : null;
    }
}
