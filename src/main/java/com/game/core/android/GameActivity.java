package com.game.core.android;

import android.app.Activity;
import android.os.Bundle;

import app.asset.AssetStore;
import app.asset.RecordStore;
import app.asset.VibrationHelper;
import app.save.GameSceneHost;

/**
 * The launcher activity: sets up the asset store, vibration and the record directory, then creates
 * the game app object, which loads the game data, and the scene host with its save manager.
 */
public class GameActivity extends Activity {
    private GameSceneHost sceneHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AssetStore.init(this);
        VibrationHelper.init(this);
        // A fresh store, so the record directory is created again if it is missing.
        RecordStore.reset();
        RecordStore.setDir(this);
        new game.GameApp().loadGameData();
        sceneHost = new GameSceneHost();
    }

    public GameSceneHost getSceneHost() {
        return sceneHost;
    }

    public String getCachePath() {
        return getCacheDir().getAbsolutePath();
    }

    public String getFilesPath() {
        return getFilesDir().getAbsolutePath();
    }

    // Records are kept in the files directory.
    public String getStoragePath() {
        return getFilesPath();
    }
}
