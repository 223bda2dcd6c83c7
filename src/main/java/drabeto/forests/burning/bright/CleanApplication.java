/*
 * Keeps the running Application in a static field so helpers can reach a context, and creates the
 * shared CacheDatabase at startup.
 */
package drabeto.forests.burning.bright;

import android.app.Application;

import app.module.main.core.cache.CacheDatabase;

public class CleanApplication extends Application {
    public static Application application;

    public static Application getAppContext() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getAppContext returns null.
        application = this;
        CacheDatabase.instance = new CacheDatabase(this);
    }
}
