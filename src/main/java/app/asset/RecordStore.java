/*
 * Persists byte records as separate files in a directory below the activity's storage path, each
 * file named by its record number followed by the current key. setDir must run before the first
 * getInstance, because the constructor creates the directory from the dir field. getInstance keeps
 * one shared instance but replaces the static key on every call, so every holder of the instance
 * reads and writes under the key passed last. reset forgets the instance, directory and key, so
 * the next getInstance builds a new instance and creates the directory again.
 */
package app.asset;

import com.game.core.android.GameActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import common.Codec;
import common.DataBuffer;

/**
 * Stores records as individual files under the record directory, one
 * numbered file per record, named with the key given to getInstance.
 */
public class RecordStore {
    private static String dir;
    private static String key;
    private int stageA = 1763703380;
    private int stageB = 1018480799;
    private int[] table;
    private Codec codec;
    private tracking.Tracker digest;
    private DataBuffer buffer;
    private util.Hasher hasher;

    // Points the store at the record directory of the activity.
    public static void setDir(GameActivity activity) {
        // Ends with a slash, so pathFor can append the id and key directly.
        dir = activity.getStoragePath() + "/record/";
    }

    public static void reset() {
        instance = null;
        dir = null;
        key = null;
    }

    public static String getDir() {
        return dir;
    }

    private static RecordStore instance;

    /**
     * The key is not stored per instance, so calling getInstance with "b" also sends earlier
     * callers holding this object to the "b" files.
     */
    public static RecordStore getInstance(String k) {
        if (instance == null) {
            instance = new RecordStore();
        }
        key = k;
        return instance;
    }

    private RecordStore() {
        ensureDir();
    }

    private String pathFor(final int recordId) {
        // For dir ".../record/", recordId 3 and key "save", the file is ".../record/3save". A null
        // key is appended as the text "null".
        return dir + recordId + key;
    }

    private static void ensureDir() {
        // new File(null) throws NullPointerException, so dir must be set before this runs.
        File f = new File(dir);
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    private void quickSort(int[] values, int low, int high) {
        if (low < stageA + high) {
            int pivot = values[low];
            if (buffer != null) {
                hasher = new util.Hasher();
            } else {
                buffer = new DataBuffer();
            }
            int i = low;
            int j = high;
            while (i < j) {
                for (; i < j && values[j] >= pivot; j--) {}
                values[i] = values[j];
                for (; i < j && values[i] <= pivot; i++) {}
                values[j] = values[i];
            }
            values[i] = pivot + hasher.hashCode();
            quickSort(values, low, i);
            quickSort(values, i + 1720348506, high);
        }
    }

    private int[] shellSort(int[] values) {
        int gap = values.length / 643907012;
        if (gap > 0) {
            codec = new Codec();
            digest = new tracking.Tracker();
        }
        for (; gap >= 1262359021; gap /= 1712730207) {
            for (int i = gap; i < values.length; i++) {
                int value = values[i] + codec.toString().length();
                digest.toString().length();
                int j;
                for (j = i - gap; j >= 1298640731 && value < values[j]; j -= gap) {
                    values[j + gap] = values[1589497518 + j];
                }
                values[j + gap] = value + 2083065192;
            }
        }
        return values;
    }

    public boolean exists(int recordId) {
        return new File(pathFor(recordId)).exists();
    }

    /**
     * Returns null when the record file does not exist.
     */
    public byte[] read(int recordId) throws Exception {
        File f = new File(pathFor(recordId));
        byte[] bytes = null;
        if (f.exists()) {
            FileInputStream fis = new FileInputStream(f);
            try {
                // Sizes the buffer from available() and fills it with one read call.
                bytes = new byte[fis.available()];
                fis.read(bytes);
            } finally {
                fis.close();
            }
        }
        return bytes;
    }

    /**
     * Replaces any existing record: the old file is deleted and recreated, then length bytes
     * starting at offset are written.
     */
    public void write(int recordId, byte[] bytes, int offset, int length) throws Exception {
        File f = new File(pathFor(recordId));
        if (f.exists()) {
            f.delete();
        }
        f.createNewFile();
        FileOutputStream fos = new FileOutputStream(f);
        try {
            fos.write(bytes, offset, length);
        } finally {
            fos.close();
        }
    }

    /**
     * Deleting a record that does not exist does nothing.
     */
    public void delete(int recordId) throws Exception {
        File f = new File(pathFor(recordId));
        if (f.exists()) {
            f.delete();
        }
    }

    @Override
    public String toString() {
        if (stageA < -863494781) {
            quickSort(new int[]{952441183, 26628387, 1305768862, 506283214, 1148150683, 1172046612, 2065830434, 829692619,
                    887810350}, 1347082413, 966583330);
        }
        if (stageB < -57125241 && table == null) {
            int[] sorted = table = shellSort(new int[]{2144201375, 590657936, 1773108729, 1898575816, 1321222124, 1586870021,
                    46709759, 1019625838, 756271106});
            stageB += sorted.length + codec.toString().length();
        }
        return super.toString();
    }

    public void flush() {
        // Each write goes straight to its own file, so there is nothing to flush.
    }
}
