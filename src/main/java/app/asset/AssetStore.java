/*
 * Builds resource strings by wrapping values in entries from three slot tables loaded at start-up,
 * and reads asset bytes, preferring a copy in the cache directory over the packaged asset. init
 * stores the activity and its AssetManager before loadTables reads the table file through
 * openStream, which needs both. Most public append methods write into the caller's StringBuilder
 * as path entries, then keys[s], the value and tags[s] for one slot s, and any null entry is
 * skipped. All state is static and shared across callers until release drops the tables.
 */
package app.asset;

import android.content.res.AssetManager;
import android.os.Environment;

import com.game.core.android.GameActivity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public final class AssetStore {
    // Number of slots in the path, key and tag tables.
    private static final int SLOT_COUNT = 16;
    private static long loadTime = 0;
    private static String baseDir;
    private static GameActivity context;
    private static AssetManager assets;
    /**
     * Indexed by slot number, 0 to 15, and filled by loadTables. An entry left null because the
     * table file ended early is skipped by the append methods.
     */
    public static String[] paths = new String[SLOT_COUNT];
    public static String[] keys = new String[SLOT_COUNT];
    public static String[] tags = new String[SLOT_COUNT];
    private static HashMap<byte[], String> decodeCache;
    /**
     * Seventeen fixed strings, each appended directly at its own index by the parameterless append
     * methods.
     */
    public static String[] labels = new String[17];

    public AssetStore() {
        // nothing to initialise
    }

    /**
     * Returns value unchanged and never reads key.
     */
    public static String passThrough(String key, String value) {
        return value;
    }

    /**
     * Order matters here: context and assets must be assigned before loadTables, because it reads
     * the table file through readBytes, which uses both.
     */
    public static void init(GameActivity activity) {
        context = activity;
        assets = activity.getResources().getAssets();
        decodeCache = new HashMap<byte[], String>();
        loadTables();
    }

    /**
     * Calls clear on the cache, so init must have run first. Afterwards appendPrefix and
     * appendTag index null arrays, and only the private appendKey checks for that.
     */
    public static void release() {
        baseDir = null;
        decodeCache.clear();
        decodeCache = null;
        labels = null;
        paths = null;
        keys = null;
        tags = null;
    }

    // Reads the path, key, tag and label tables from the keyed table file.
    private static void loadTables() {
        // A null key leaves every table entry null, so the append methods then add only the raw
        // values.
        String key = support.AppKeys.assetKey;
        if (key != null) {
            // The table file name is characters 8 to 23 of the key, 16 in all. A key shorter than
            // 24 characters throws here, outside the try, so the exception reaches init.
            String tableFile = key.substring(8, 24);
            InputStream ins = null;
            try {
                // With an empty dir, the cache-directory copy is tried first, and otherwise the
                // file is opened from the asset root.
                ins = openStream("", tableFile);
                if (ins != null) {
                    DataInputStream dis = new DataInputStream(ins);
                    int i;
                    // The layout is fixed: 16 path strings, then 16 interleaved key and tag pairs,
                    // then 17 labels, each in DataInputStream modified UTF-8 with a two-byte
                    // length. If the data ends early, readUTF throws EOFException, which is
                    // printed, and the slots already read keep their values.
                    for (i = 0; i < SLOT_COUNT; i++)
                        paths[i] = dis.readUTF();
                    for (i = 0; i < SLOT_COUNT; i++) {
                        keys[i] = dis.readUTF();
                        tags[i] = dis.readUTF();
                    }
                    for (i = 0; i < 17; i++) {
                        labels[i] = dis.readUTF();
                    }
                    dis.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Slot 0 wrapper around the number: with keys[0] "<", tags[0] ">" and idInt 42, the builder
     * gains "<42>".
     */
    public static StringBuilder appendIndexInt(StringBuilder sb, int idInt) {
        sb = appendKey(sb, (byte) 0);
        sb.append(idInt);
        return appendTag(sb, (byte) 0);
    }

    public static StringBuilder appendRoot(StringBuilder sb) {
        sb = appendPrefix(sb, (byte) 1);
        sb.append(labels[15]);
        return sb;
    }

    public static StringBuilder appendSeparator(StringBuilder sb) {
        sb.append(labels[2]);
        return sb;
    }

    public static StringBuilder appendMpInt(StringBuilder sb, int idInt) {
        // Appends paths[6] ahead of the slot 5 wrapper around idInt.
        sb = appendPrefix(sb, (byte) 6);
        sb = appendKey(sb, (byte) 5);
        sb.append(idInt);
        return appendTag(sb, (byte) 5);
    }

    public static StringBuilder appendK(StringBuilder sb) {
        sb = appendPrefix(sb, (byte) 5);
        sb.append(labels[5]);
        return sb;
    }

    public static StringBuilder appendTagShort(StringBuilder sb, short idShort) {
        sb = appendKey(sb,(byte) 11);
        sb.append(idShort);
        return appendTag(sb,(byte) 11);
    }

    public static StringBuilder appendU(StringBuilder sb) {
        sb = appendPrefix(sb, (byte) 4);
        sb.append(labels[3]);
        return sb;
    }

    public static StringBuilder appendQ(StringBuilder sb) {
        // Two path prefixes, 6 then 11, come before the fixed label.
        sb = appendPrefix(sb, (byte) 6);
        sb = appendPrefix(sb, (byte) 11);
        sb.append(labels[8]);
        return sb;
    }

    public static StringBuilder appendUAlt(StringBuilder sb) {
        sb = appendPrefix(sb, (byte) 4);
        sb.append(labels[4]);
        return sb;
    }

    public static StringBuilder appendWTail(StringBuilder sb) {
        sb = appendPrefix(sb, (byte) 7);
        sb.append(labels[13]);
        return sb;
    }

    public static StringBuilder appendV(StringBuilder sb, int idInt) {
        sb = appendPrefix(sb, (byte) 6);
        sb = appendKey(sb, (byte) 4);
        sb.append(idInt);
        return appendTag(sb, (byte) 4);
    }

    public static StringBuilder appendTagString(StringBuilder sb, String idString) {
        sb = appendKey(sb, (byte) 13);
        sb.append(idString);
        return appendTag(sb, (byte) 13);
    }

    public static StringBuilder appendName(StringBuilder sb, String nameString) {
        sb = appendKey(sb, (byte) 14);
        sb.append(nameString);
        return appendTag(sb, (byte) 14);
    }

    public static StringBuilder appendCount(StringBuilder sb, int nameInt) {
        sb = appendKey(sb, (byte) 7);
        sb.append(nameInt);
        return appendTag(sb, (byte) 7);
    }

    public static StringBuilder appendValue(StringBuilder sb, String nameString) {
        sb = appendKey(sb, (byte) 15);
        sb.append(nameString);
        return appendTag(sb, (byte) 15);
    }

    /**
     * Appends paths[8], then hands the label to appendNested, so it ends up inside the slot 2 key
     * and tag.
     */
    public static StringBuilder appendPath(StringBuilder sb, String labelString) {
        sb = appendPrefix(sb, (byte) 8);
        sb = appendNested(sb, labelString);
        return sb;
    }

    public static StringBuilder appendHeaderInt(StringBuilder sb, int nameInt) {
        // The result is paths[6] + paths[14] + keys[8] + nameInt + tags[8].
        sb = appendPrefix(sb, (byte) 6);
        sb = appendPrefix(sb, (byte) 14);
        sb = appendKey(sb, (byte) 8);
        sb.append(nameInt);
        return appendTag(sb, (byte) 8);
    }

    public static StringBuilder appendE(StringBuilder sb) {
        sb = appendPrefix(sb, (byte) 6);
        sb.append(labels[6]);
        return sb;
    }

    public static StringBuilder appendEd(StringBuilder sb) {
        sb = appendPrefix(sb, (byte) 7);
        sb.append(labels[11]);
        return sb;
    }

    public static StringBuilder appendXTail(StringBuilder sb) {
        sb = appendPrefix(sb, (byte) 7);
        sb.append(labels[12]);
        return sb;
    }

    public static StringBuilder appendEnd(StringBuilder sb) {
        sb = appendPrefix(sb, (byte) 6);
        sb = appendPrefix(sb, (byte) 10);
        sb.append(labels[7]);
        return sb;
    }

    public static StringBuilder appendLabel(StringBuilder sb, String labelString) {
        sb = appendKey(sb, (byte) 12);
        sb.append(labelString);
        return appendTag(sb, (byte) 12);
    }

    public static StringBuilder appendTail(StringBuilder sb) {
        sb = appendPrefix(sb, (byte) 6);
        sb = appendPrefix(sb, (byte) 12);
        sb.append(labels[9]);
        return sb;
    }

    public static StringBuilder appendSubTail(StringBuilder sb) {
        sb = appendPrefix(sb, (byte) 6);
        sb = appendPrefix(sb, (byte) 13);
        sb.append(labels[10]);
        return sb;
    }

    public static StringBuilder appendTrailer(StringBuilder sb) {
        sb = appendPrefix(sb, (byte) 1);
        sb.append(labels[16]);
        return sb;
    }

    public static StringBuilder appendW(StringBuilder sb, int idInt) {
        sb = appendKey(sb, (byte) 1);
        sb.append(idInt);
        return appendTag(sb, (byte) 1);
    }

    public static StringBuilder appendNested(StringBuilder sb, String labelString) {
        sb = appendKey(sb, (byte) 2);
        sb.append(labelString);
        return appendTag(sb, (byte) 2);
    }

    /**
     * Uses slot 10, which appendShort also uses, around the name with its last extension removed,
     * so "intro.mp4" becomes keys[10] + "intro" + tags[10].
     */
    public static StringBuilder appendZ(StringBuilder sb, String labelString) {
        sb = appendKey(sb, (byte) 10);
        sb.append(stripExtension(labelString));
        return appendTag(sb, (byte) 10);
    }

    public static StringBuilder appendHName(StringBuilder sb, String labelString) {
        sb = appendPrefix(sb, (byte) 7);
        sb = appendKey(sb, (byte) 9);
        sb.append(labelString);
        return appendTag(sb, (byte) 9);
    }

    /**
     * Uses slot 11, which appendTagShort also uses, around the label without its extension.
     */
    public static StringBuilder appendStripped(StringBuilder sb, String labelString) {
        sb = appendKey(sb, (byte) 11);
        sb.append(stripExtension(labelString));
        return appendTag(sb, (byte) 11);
    }

    // Appends the key table entry of the slot, if there is one.
    private static StringBuilder appendKey(StringBuilder sb, byte slot) {
        if (keys != null) {
            // slot must lie between 0 and 15, or the array access throws.
            String keyString = keys[slot];
            if (keyString != null) {
                sb.append(keyString);
            }
        }
        return sb;
    }

    /**
     * This public overload takes an int. A call that passes a byte-cast slot resolves to the
     * private method above, while a plain int argument selects this one. It appends paths[5] and
     * the slot 3 wrapper around idInt.
     */
    public static StringBuilder appendKey(StringBuilder sb, int idInt) {
        sb = appendPrefix(sb, (byte) 5);
        sb = appendKey(sb,(byte) 3);
        sb.append(idInt);
        return appendTag(sb,(byte) 3);
    }

    public static StringBuilder appendShortTag(StringBuilder sb, short nameShort) {
        // Appends paths[6] and paths[9], then the slot 6 wrapper around the short.
        sb = appendPrefix(sb, (byte) 6);
        sb = appendPrefix(sb, (byte) 9);
        sb = appendKey(sb, (byte) 6);
        sb.append(nameShort);
        return appendTag(sb, (byte) 6);
    }

    // Appends the tag table entry of the slot, if there is one.
    private static StringBuilder appendTag(StringBuilder sb, byte slot) {
        // The table itself is not null-checked here, unlike in the private appendKey.
        String tag = tags[slot];
        if (tag != null) {
            sb.append(tag);
        }
        return sb;
    }

    public static StringBuilder appendShort(StringBuilder sb, short valueShort) {
        sb = appendKey(sb, (byte) 10);
        sb.append(valueShort);
        return appendTag(sb, (byte) 10);
    }

    // Appends the path table entry of the slot, if there is one.
    public static StringBuilder appendPrefix(StringBuilder sb, byte slot) {
        String path = paths[slot];
        if (path != null) {
            sb.append(path);
        }
        return sb;
    }

    // Reads an asset's bytes, preferring a copy in the cache directory and
    // otherwise opening it under the first path table entry.
    public static byte[] readAssetBytes(String name) {
        InputStream ins = null;
        try {
            // A cache copy shadows the packaged asset of the same name.
            File cacheFile = cacheFile(name);
            if (cacheFile.exists()) {
                ins = new FileInputStream(cacheFile);
            } else {
                try {
                    // paths[0] is the folder prefix, and when it is null the name is opened from
                    // the asset root. A failed open is printed and leaves ins null.
                    ins = assets.open(appendPrefix(new StringBuilder(), (byte) 0).append(name).toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            // Reached when building or opening the cache file throws, for example
            // FileNotFoundException if the file disappears between the exists check and the open.
            // The packaged asset is then tried.
            try {
                ins = assets.open(appendPrefix(new StringBuilder(), (byte) 0).append(name).toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // null means neither source could be opened.
        if (ins != null) {
            return support.StreamUtil.getInstance().readAll(ins);
        } else {
            return null;
        }
    }

    // Reads a file's bytes from the cache directory, or from the assets
    // under dir when the cache has no copy.
    public static byte[] readBytes(String dir, String name) {
        InputStream in = null;
        try {
            // The cache lookup uses name alone and ignores dir, while the asset fallback opens
            // dir+name.
            File cacheFile = cacheFile(name);
            if (cacheFile.exists()) {
                in = new FileInputStream(cacheFile);
            } else {
                in = assets.open(dir+name);
            }
        } catch (Exception e) {
            // Any failure is printed, and the method returns null instead of throwing.
            e.printStackTrace();
        }
        if (in != null) {
            return support.StreamUtil.getInstance().readAll(in);
        }else{
            return null;
        }
    }

    /**
     * Resolves name inside the activity's cache path, so init must already have set context.
     */
    public static File cacheFile(String name) {
        return new File(getCacheDir(), name);
    }

    public static String getCacheDir() {
        return context.getCachePath();
    }

    public static void deleteFile(String name) {
        // Looks in the files directory through fileFor, not in the cache directory that the read
        // methods check.
        File file = fileFor(name);
        if (file.exists()) {
            file.delete();
        }
    }

    public static File fileFor(String name) {
        return new File(context.getFilesPath(), name);
    }

    /**
     * Loads the whole file into memory through readBytes and wraps it, returning null when the
     * file is missing or unreadable.
     */
    public static InputStream openStream(String dir, String name) {
        final byte[] bytes = readBytes(dir, name);
        if (bytes != null) {
            return new ByteArrayInputStream(bytes);
        }
        return null;
    }

    /**
     * Same as openStream, but reads through readAssetBytes, so the asset fallback sits under the
     * paths[0] prefix.
     */
    public static InputStream openAsset(String name) {
        final byte[] bytes = readAssetBytes(name);
        if (bytes != null) {
            return new ByteArrayInputStream(bytes);
        }
        return null;
    }

    public static AssetManager getAssets() {
        return assets;
    }

    public static void setLoadTime(long loadtime) {
        loadTime = loadtime;
    }

    /**
     * Cuts at the last dot anywhere in the string: "bg.png" gives "bg", "a.b.c" gives "a.b", and
     * ".cfg" gives an empty string. A dot in a directory name counts too, so "v1.2/map" gives
     * "v1". Null, empty and dot-free input come back unchanged.
     */
    public static String stripExtension(String path) {
        if (path != null && path.length() > 0) {
            int extIdx = path.lastIndexOf('.');
            if (extIdx > -1 && extIdx < path.length()) {
                return path.substring(0, extIdx);
            }
        }
        return path;
    }

    /**
     * Built once from the external storage directory and the package name, and kept until release
     * clears it. The first call needs init to have set context.
     */
    public static String getBaseDir() {
        if (baseDir == null) {
            baseDir = Environment.getExternalStorageDirectory().toString()+ "/examplestudio/bin/" + context.getPackageName() + "/";
        }
        return baseDir;
    }
}
