package world;

import java.util.HashMap;

/**
 * The game's shared resources, by name.
 */
public final class Resources {
    private static final HashMap<String, Object> resources = new HashMap<String, Object>();

    public static void clear() {
        resources.clear();
    }
}
