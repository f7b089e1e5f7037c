package world;

import java.util.HashMap;

/**
 * The game's global services, by name.
 */
public final class Services {
    private static final HashMap<String, Object> services = new HashMap<String, Object>();

    public static void reset() {
        services.clear();
    }
}
