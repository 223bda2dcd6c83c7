package app.cleaner.main.core.apps;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

import drabeto.forests.burning.bright.CleanApplication;

/**
 * App icons by package name, loaded once from the package manager.
 */
public class AppIconCache {
    public static AppIconCache instance = new AppIconCache();

    public Map<String, Drawable> icons = new HashMap<>();

    /**
     * The app's icon, or the default icon for an unknown package.
     */
    public Drawable getIcon(String packageName) {
        Drawable icon = icons.get(packageName);
        if (icon == null) {
            PackageManager pm = CleanApplication.getAppContext().getPackageManager();
            try {
                icon = pm.getApplicationIcon(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                icon = pm.getDefaultActivityIcon();
            }
            icons.put(packageName, icon);
        }
        return icon;
    }
}
