package com.game.core.android;

import android.app.Activity;
import android.os.Bundle;

import app.asset.AssetStore;
import app.asset.RecordStore;
import app.asset.VibrationHelper;

/**
 * The launcher activity: sets up the asset store, vibration and the record directory, then creates
 * the game app object, which loads the game data.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AssetStore.init(this);
        VibrationHelper.init(this);
        RecordStore.setDir(this);
        new game.GameApp().loadGameData();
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
