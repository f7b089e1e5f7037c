/*
 * Asserts nothing, so it passes whenever the activity starts and every table index from 0 to 6
 * answers; the printed lines are only for reading.
 */
package com.game.core.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.asset.AssetStore;
import app.asset.RecordStore;

/**
 * Launches GameActivity under Robolectric and prints what the start set up (README: start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        System.out.println("GameActivity started: " + activity.getPackageName());
        System.out.println("asset cache dir: " + AssetStore.getCacheDir());
        System.out.println("record dir: " + RecordStore.getDir());
        System.out.println("scene host: " + activity.getSceneHost().getClass().getSimpleName()
                + ", save manager: " + activity.getSceneHost().getSaveManager().getClass().getSimpleName());
        // Names for getTable indices 0 to 6 in order. Index 1 (item records), 2 (labels), 3
        // (products) and 4 (short tables) match the tables GameDataTest reads.
        String[] tables = {"items", "item records", "labels", "products", "short tables", "records", "cell values"};
        for (int i = 0; i < tables.length; i++) {
            System.out.println(tables[i] + " loaded: " + game.GameApp.current().getGameDataAddin().getTable(i).length);
        }
    }
}
