package app.asset;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Keeps one MovieView per asset name while it is in use.
 */
public final class MovieCache {
    private static final MovieCache instance = new MovieCache();
    private final HashMap<String, MovieView> views = new HashMap<String, MovieView>();

    public static MovieCache getInstance() {
        return instance;
    }

    // Creates and caches the view on a miss, so the result is never null.
    public synchronized MovieView get(String key) {
        MovieView view = views.get(key);
        if (view == null) {
            view = new MovieView(key);
            views.put(key, view);
        }
        return view;
    }

    public synchronized void remove(MovieView view) {
        for (Iterator<MovieView> it = views.values().iterator(); it.hasNext();) {
            if (it.next() == view) {
                it.remove();
            }
        }
    }
}
