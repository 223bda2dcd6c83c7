/*
 * Checks a single runtime permission against the application context.
 */
package app.util;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import drabeto.forests.burning.bright.CleanApplication;

public class FeatureFlags {

    /**
     * Whether the app holds the given runtime permission.
     */
    public static boolean hasPermission(String permission) {
        // Any result other than PERMISSION_GRANTED counts as not held.
        return ContextCompat.checkSelfPermission(CleanApplication.getAppContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
