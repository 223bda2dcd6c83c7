package app.module.main.core.cache;

import android.content.Context;

/**
 * The app's cache databases (junk and ad caches).
 */
public class CacheDatabase {
    public static CacheDatabase instance;

    public final Context context;

    public CacheDatabase(Context context) {
        this.context = context;
    }

    /**
     * Deletes the named database file of the app.
     */
    public void clearDatabase(String name) {
        context.deleteDatabase(name);
    }
}
