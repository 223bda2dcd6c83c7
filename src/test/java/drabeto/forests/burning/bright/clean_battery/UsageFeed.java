package drabeto.forests.burning.bright.clean_battery;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.time.Duration;

import app.apps.InstalledApps;

// Test data put into the platform: installed packages and their last day's usage
class UsageFeed {
    static Application app() {
        // Frames only as the test moves the clock, so the 4 s progress takes 4 s
        ShadowChoreographer.setPaused(true);
        // InstalledApps caches its lists in static fields, which outlive a test
        InstalledApps.packageNames.clear();
        InstalledApps.allPackages.clear();
        return RuntimeEnvironment.getApplication();
    }

    // Lets ms of time pass, one 16 ms frame after another
    static void run(long ms) {
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    static void install(String pkg, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    // An hour of foreground use in the last day, usage access granted
    static void use(String pkg) {
        long now = System.currentTimeMillis();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        UsageStatsManager usm = app.getSystemService(UsageStatsManager.class);
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_DAILY, UsageStatsBuilder.newBuilder()
                .setPackageName(pkg).setFirstTimeStamp(now - 3_600_000).setLastTimeStamp(now)
                .setTotalTimeInForeground(3_600_000).build());
    }
}
