/*
 * Robolectric tests for the asset store, the record store, the vibration helper and shared movie
 * views, each run against a freshly built GameActivity whose start points the stores at the
 * emulated cache and files directories. A file written into the cache directory takes the place of
 * a packaged asset with the same name, which is how several tests feed in chosen bytes. Tests that
 * change static state (the asset key, the name tables, SDK_INT, the vibrator field) set it back in
 * finally blocks so later tests start clean.
 */
package app.asset;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;

import com.game.core.android.GameActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AssetJobsTest {
    private GameActivity activity;

    @Before
    public void start() {
        // Building and setting up the activity runs the start code, so every test sees stores
        // already bound to this activity's directories.
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /**
     * Writes to the file that AssetStore.cacheFile names, replacing any earlier copy;
     * try-with-resources closes the stream so the bytes are on disk before the store reads them.
     */
    static void writeCacheFile(String name, byte[] bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(AssetStore.cacheFile(name))) {
            out.write(bytes);
        }
    }

    @Test
    public void startSetsUpStoresGameDataAndSceneHost() {
        assertEquals(activity.getCacheDir().getAbsolutePath(), AssetStore.getCacheDir());
        assertEquals(activity.getFilesDir().getAbsolutePath() + "/record/", RecordStore.getDir());
        // The packaged game data has empty tables; the scene host holds the save manager.
        assertEquals(0, game.GameApp.current().getGameDataAddin().getRecords().length);
        assertNull(activity.getSceneHost().getSaveManager().getActiveLevel());
    }

    @Test
    public void cacheCopyWinsOverPackagedAssetAndMissingGivesNull() throws Exception {
        // Kept so that, after the cache copy is deleted, the test can show reads falling back to
        // the packaged asset of this length.
        int packaged = AssetStore.readAssetBytes("gamedata").length;
        writeCacheFile("gamedata", new byte[] {7, 8});
        assertArrayEquals(new byte[] {7, 8}, AssetStore.readAssetBytes("gamedata"));
        // openStream with an empty directory and openAsset both see the cache copy, whose first
        // byte is 7.
        assertEquals(7, AssetStore.openStream("", "gamedata").read());
        assertEquals(7, AssetStore.openAsset("gamedata").read());
        // delete must return true, otherwise the fallback check below would still be reading the
        // cache copy.
        assertTrue(AssetStore.cacheFile("gamedata").delete());
        assertEquals(packaged, AssetStore.readBytes("", "gamedata").length);

        assertNull(AssetStore.readAssetBytes("missing"));
        assertNull(AssetStore.readBytes("", "missing"));
        assertNull(AssetStore.openAsset("missing"));
        assertNull(AssetStore.openStream("", "missing"));
    }

    @Test
    public void deleteFileWorksOnFilesDirAndStripExtensionCutsAtLastDot() throws Exception {
        File file = AssetStore.fileFor("save.tmp");
        assertTrue(file.createNewFile());
        AssetStore.deleteFile("save.tmp");
        assertFalse(file.exists());

        // Only the last dot counts: "a.b.png" keeps "a.b", a name that is all extension gives "",
        // and a name without a dot comes back unchanged.
        assertEquals("a.b", AssetStore.stripExtension("a.b.png"));
        assertEquals("", AssetStore.stripExtension(".png"));
        assertEquals("name", AssetStore.stripExtension("name"));
        assertNull(AssetStore.stripExtension(null));
    }

    @Test
    public void buildersAppendOnlyTheArgumentWithoutKey() {
        // Before init has loaded the name tables, appendV writes just the number and appendZ
        // writes the name without its extension.
        assertEquals("12", AssetStore.appendV(new StringBuilder(), 12).toString());
        assertEquals("a", AssetStore.appendZ(new StringBuilder(), "a.png").toString());
    }

    @Test
    public void initLoadsTablesNamedByTheKey() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The key file holds 16 path entries, then 16 prefix/suffix pairs, then 17 labels, each as
        // a UTF string. Indexed names make the picks visible: appendV(12) giving "p6/k4_12_t4"
        // shows path entry 6 and pair 4 wrapped around the argument.
        for (int i = 0; i < 16; i++) out.writeUTF("p" + i + "/");
        for (int i = 0; i < 16; i++) {
            out.writeUTF("k" + i + "_");
            out.writeUTF("_t" + i);
        }
        for (int i = 0; i < 17; i++) out.writeUTF("l" + i);
        // The file is named by the 16 characters of the key below that follow its first 8.
        writeCacheFile("0123456789ABCDEF", bytes.toByteArray());
        support.AppKeys.assetKey = "xxxxxxxx0123456789ABCDEFyy";
        try {
            AssetStore.init(activity);
            assertEquals("p6/k4_12_t4", AssetStore.appendV(new StringBuilder(), 12).toString());
            assertEquals("k10_a_t10", AssetStore.appendZ(new StringBuilder(), "a.png").toString());
            assertEquals("p4/l3", AssetStore.appendU(new StringBuilder()).toString());
            // The asset path is built under the first path entry, where nothing is packaged.
            assertNull(AssetStore.readAssetBytes("gamedata"));
        } finally {
            // Clearing the key and every table returns the builders to their bare form for other
            // tests.
            support.AppKeys.assetKey = null;
            Arrays.fill(AssetStore.paths, null);
            Arrays.fill(AssetStore.keys, null);
            Arrays.fill(AssetStore.tags, null);
            Arrays.fill(AssetStore.labels, null);
        }
    }

    @Test
    public void vibratesUnlessSwitchedOffOrOnSkippedSdk() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Before init, vibrate does nothing; init while switched off still lets a later switch-on vibrate.
        ReflectionHelpers.setStaticField(VibrationHelper.class, "vibrator", null);
        VibrationHelper.vibrate(50);
        VibrationHelper.setEnabled(false);
        VibrationHelper.init(activity);
        VibrationHelper.vibrate(50);
        assertFalse(shadowOf(vibrator).isVibrating());

        VibrationHelper.setEnabled(true);
        // With SDK_INT set to 27, vibrate stays silent even though vibration is switched on.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        try {
            VibrationHelper.vibrate(50);
            assertFalse(shadowOf(vibrator).isVibrating());
        } finally {
            // SDK_INT is set back to 35 in finally, so the last call and the other tests run at
            // that level.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }

        VibrationHelper.vibrate(50);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void recordsRoundTripAsFiles() throws Exception {
        RecordStore store = RecordStore.getInstance(".r");
        assertFalse(store.exists(5));
        assertNull(store.read(5));
        // Only the two bytes from offset 1 are stored, so the record reads back as {2, 3}. Its
        // file name is the record number plus the store's suffix, inside the record directory.
        store.write(5, new byte[] {1, 2, 3, 4}, 1, 2);
        assertTrue(new File(RecordStore.getDir() + "5.r").exists());
        assertArrayEquals(new byte[] {2, 3}, store.read(5));
        store.delete(5);
        assertFalse(store.exists(5));
    }

    /**
     * Queues a latch count-down through kd3585.WUjb4U665.sqXu539.r9566 and waits up to five
     * seconds for it, so any work queued there earlier has had its turn. A timeout fails the test.
     */
    static void awaitRenderThread() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        kd3585.WUjb4U665.sqXu539.r9566(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void sharedTextureIsCachedSizedAndFreedByLastDispose() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 3 by 5 ARGB image encoded as PNG gives known dimensions to check.
        ImageIO.write(new BufferedImage(3, 5, BufferedImage.TYPE_INT_ARGB), "png", png);
        writeCacheFile("hero.png", png.toByteArray());

        MovieView first = MovieView.acquire("hero.png");
        MovieView second = MovieView.acquire("hero.png");
        // Acquiring the same name twice returns one shared view.
        assertSame(first, second);
        awaitRenderThread();
        assertEquals(3, first.getWidth());
        assertEquals(5, first.getHeight());

        // Three acquires in all are matched by three disposes. After the first dispose the texture
        // stays and the same view is handed out again; only the third dispose frees it, and the
        // next acquire builds a new view.
        first.dispose();
        awaitRenderThread();
        assertNotNull(first.getTexture());
        assertSame(first, MovieView.acquire("hero.png"));
        first.dispose();
        second.dispose();
        awaitRenderThread();
        assertNull(first.getTexture());
        assertNotSame(first, MovieView.acquire("hero.png"));
    }
}
