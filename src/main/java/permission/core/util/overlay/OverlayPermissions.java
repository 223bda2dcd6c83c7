package permission.core.util.overlay;

import android.provider.Settings;

import drabeto.forests.burning.bright.CleanApplication;

public class OverlayPermissions {

    /**
     * Whether the app may draw over other apps.
     */
    public static boolean canDrawOverlays() {
        return Settings.canDrawOverlays(CleanApplication.getAppContext());
    }
}
