package support;

/**
 * Keys of the app. No asset key ships, so AssetStore loads no tables and its builders append only
 * their argument.
 */
public final class AppKeys {
    public static String assetKey = null;
}
