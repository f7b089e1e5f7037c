package config;

public final class SaveFlags {
    // When set, each save is also copied to a backup file that a load falls back to.
    public static boolean backupEnabled;
    // The version of the save file being read.
    public static int saveVersion;
}
