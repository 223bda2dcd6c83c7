/*
 * Lists the device's installed packages through PackageManager and narrows them to user apps plus
 * the system apps whose package names are in WhitelistHolder.names. getInstalledApps builds new
 * label and package pairs on every call. getVisiblePackageNames fills the static packageNames list
 * once and returns that same list afterwards, keeping the raw query in allPackages. Both query
 * with GET_UNINSTALLED_PACKAGES first and retry with GET_ACTIVITIES if that call throws.
 * isPackageInstalled and isSystemApp answer per-package questions, and any lookup failure gives
 * false.
 */
package app.apps;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.List;

import app.whitelist.WhitelistHolder;

import drabeto.forests.burning.bright.CleanApplication;

public class InstalledApps {

    // cached package names of visible apps
    public static List<String> packageNames = new ArrayList<>();

    /**
     * Raw PackageInfo results from getVisiblePackageNames; the system is queried again only while
     * this list is empty.
     */
    public static List<PackageInfo> allPackages = new ArrayList<>();

    static {
        // created but never used
        new LruCache<>((int) (Runtime.getRuntime().maxMemory() / 16));
    }

    /**
     * Result row of getInstalledApps, holding the display label loaded from ApplicationInfo and
     * the package name.
     */
    public static class AppInfo {
        public String label;
        public String packageName;
    }

    /**
     * @return installed user apps and whitelisted system apps
     */
    public static List<AppInfo> getInstalledApps() {
        List<AppInfo> apps = new ArrayList<>();
        Application context = CleanApplication.application;
        PackageManager packageManager = context.getPackageManager();

        List<PackageInfo> packageInfoList = new ArrayList<>();
        try {
            // GET_UNINSTALLED_PACKAGES also returns packages that were removed but kept their
            // data, so each entry is re-checked in the loop below.
            packageInfoList = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (Exception e) {
            e.printStackTrace();

            try {
                // Fallback query; if it also throws, the list stays empty and the method returns
                // an empty list.
                packageInfoList = packageManager.getInstalledPackages(PackageManager.GET_ACTIVITIES);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        for (PackageInfo packageInfo : packageInfoList) {
            String packageName = packageInfo.packageName;

            boolean isInstalled;

            try {
                // With flags 0, getPackageInfo throws for a package that is not currently
                // installed, and the catch turns that into a skip.
                isInstalled = context.getPackageManager().getPackageInfo(packageName, 0) != null;
            } catch (Exception e) {
                isInstalled = false;
            }

            if (!isInstalled) {
                continue;
            }

            // has to not be system, or if system, has to be whitelisted
            if (!isSystemApp(packageInfo.packageName, context) ||
                    WhitelistHolder.names.contains(packageInfo.packageName)) {
                AppInfo appInfo = new AppInfo();

                // ApplicationInfo.loadLabel falls back to the package name when the app declares
                // no label, so label is not empty for a found package.
                appInfo.label = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                appInfo.packageName = packageInfo.packageName;

                packageInfo.applicationInfo.loadIcon(packageManager);

                apps.add(appInfo);
            }
        }

        return apps;
    }

    /**
     * @return installed user packages and whitelisted system packages, cached after the first call
     */
    public static List<String> getVisiblePackageNames() {
        // If no package qualifies, the list stays empty and every call repeats the full scan.
        if (!packageNames.isEmpty()) {
            return packageNames;
        }

        PackageManager packageManager = CleanApplication.getAppContext().getPackageManager();

        if (allPackages.size() <= 0) {
            try {
                allPackages.addAll(packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES));
            } catch (Exception e) {
                // fallback with other flags
                try {
                    // Clearing first keeps the list from holding results of both queries.
                    allPackages.clear();
                    allPackages.addAll(packageManager.getInstalledPackages(PackageManager.GET_ACTIVITIES));
                } catch (Exception e1) {
                }
            }
        }

        for (PackageInfo value: allPackages) {
            String packageName = value.packageName;

            // 1. installed vs uninstalled
            boolean isInstalled = isPackageInstalled(packageName, CleanApplication.getAppContext());

            if (!isInstalled) {
                continue;
            }

            // A failed lookup makes isSystemApp return false, so such a package would be treated
            // as a user app.
            boolean isSystemApp = isSystemApp(packageName, CleanApplication.getAppContext());

            if (isSystemApp) {
                // 2. system vs user vs whitelisted system apps
                if (!WhitelistHolder.names.contains(packageName)) {
                    continue;
                }
            }

            // Example: of three installed packages, one user app, one system app in the whitelist
            // and one system app outside it, only the first two reach this add.
            packageNames.add(packageName);
        }

        return packageNames;
    }

    /**
     * Grabs the readable app name by using its package.
     */
    public static String getAppLabel(String packageName, boolean sync) {
        try {
            // Null or empty input, a failed lookup and any other exception all return an empty
            // string rather than null.
            if (TextUtils.isEmpty(packageName)) {
                return "";
            }

            Application app = CleanApplication.getAppContext();
            PackageManager pm = app.getPackageManager();
            ApplicationInfo appInfo = null;

            try {
                // GET_UNINSTALLED_PACKAGES lets a removed app that kept its data still resolve to
                // a label.
                appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            } catch (Exception e) {}

            if (appInfo == null) {
                return "";
            }

            return appInfo.loadLabel(pm).toString();

        } catch (Exception e) {}

        return "";
    }

    /**
     * Whether the package is installed.
     */
    public static boolean isPackageInstalled(String packageName, Application app) {
        boolean isInstalled;

        try {
            // Flags 0 asks only for the base record; an unknown package throws, which becomes
            // false.
            isInstalled = app.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            isInstalled = false;
        }

        return isInstalled;
    }

    /**
     * Determines whether or not an app is a system app (built-in to the device / Android)
     */
    public static boolean isSystemApp(String packageName, Application app) {
        boolean isSystem = false;

        try {
            PackageInfo packageInfo = app.getPackageManager().getPackageInfo(packageName, 0);

            // The mask is nonzero only when the FLAG_SYSTEM bit (0x1) is set. For example, flags
            // 0x3 & 0x1 = 1 gives true, and flags 0x2 & 0x1 = 0 gives false.
            isSystem = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
        } catch (Exception e) {
        }

        return isSystem;
    }
}
