package config.app.feature.flags;

import stats.event.core.log.store.PrefsStore;

/**
 * Whether a job finished so recently that its screen opens straight on the done page (100).
 */
public class FeatureFlags {
    // How long a finished job counts as recent.
    public static final long RECENT_MILLIS = 3 * 60 * 1000;

    // Battery saver.
    public static boolean isEnabled() {
        return finishedRecently("EXTRA_KEY_LAST_BATTERY_TIME");
    }

    // CPU cooler.
    public static boolean isFastScan() {
        return finishedRecently("EXTRA_KEY_LAST_CPU_TIME");
    }

    // Memory booster.
    public static boolean isFastClean() {
        return finishedRecently("EXTRA_KEY_LAST_MEMORY_TIME");
    }

    public static boolean finishedRecently(String key) {
        return System.currentTimeMillis() - PrefsStore.getPrefs().getLong(key, 0) < RECENT_MILLIS;
    }
}
