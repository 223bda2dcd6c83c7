package stats.event.core.log.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import drabeto.forests.burning.bright.CleanApplication;

/**
 * The app's one preferences store, also used to log events.
 */
public class PrefsStore {

    public static SharedPreferences getPrefs() {
        Context context = CleanApplication.getAppContext();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Writes the event to the log under its type.
     */
    public static void logEvent(String type, String event) {
        Log.i(type, event);
    }

    /**
     * A boolean flag, on unless it was stored as off.
     */
    public static boolean readFlag(String key) {
        return getPrefs().getBoolean(key, true);
    }

    public static void putInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public static void putLong(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    /**
     * Whether the permission prompts (overlay, usage access) may be shown; on by default.
     */
    public static boolean isPromptEnabled() {
        return getPrefs().getBoolean("show_prompt", true);
    }
}
