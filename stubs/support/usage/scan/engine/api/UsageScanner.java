// Stand-in for the usage scan library (support.usage.scan.engine.api.UsageScanner): reads the last
// day's app usage from the platform's UsageStatsManager and hands the apps used in the foreground to
// the caller on the main thread.
package support.usage.scan.engine.api;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.xlibrary.device.common.HSAppUsageInfo;

import device.support.util.permission.UsageAccess;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import drabeto.forests.burning.bright.CleanApplication;

public class UsageScanner {

    // Holder of the one scanner
    public static class scanner {
        public static final UsageScanner engine = new UsageScanner();
    }

    public interface ScanCallback {
        // The used apps, empty when there is no usage access or no usage
        void onSuccess(List<HSAppUsageInfo> result);

        void onError(int errorType, String message);
    }

    public final Handler handler = new Handler(Looper.getMainLooper());

    // Reads the usage now and posts the result to the main thread
    public void startScan(final ScanCallback callback) {
        final List<HSAppUsageInfo> result;
        try {
            result = readUsage(CleanApplication.getAppContext());
        } catch (final Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(1, e.getMessage());
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    // Drops a delivery that has not run yet
    public void stopScan() {
        handler.removeCallbacksAndMessages(null);
    }

    // Apps with foreground time in the daily stats of the last 24 hours, own package left out
    public static List<HSAppUsageInfo> readUsage(Context context) {
        List<HSAppUsageInfo> result = new ArrayList<>();
        if (!UsageAccess.isGranted()) {
            return result;
        }
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long end = System.currentTimeMillis();
        List<UsageStats> stats = manager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, end - 24L * 60 * 60 * 1000, end);
        // One entry per package; a package can come in more than one daily bucket
        Map<String, Long> foreground = new LinkedHashMap<>();
        for (UsageStats usage : stats) {
            Long time = foreground.get(usage.getPackageName());
            foreground.put(usage.getPackageName(), (time == null ? 0 : time) + usage.getTotalTimeInForeground());
        }
        PackageManager pm = context.getPackageManager();
        for (Map.Entry<String, Long> entry : foreground.entrySet()) {
            String pkg = entry.getKey();
            if (entry.getValue() <= 0 || pkg.equals(context.getPackageName())) {
                continue;
            }
            String name = pkg;
            try {
                name = pm.getApplicationInfo(pkg, 0).loadLabel(pm).toString();
            } catch (PackageManager.NameNotFoundException e) {
                // no longer installed: the package name stands for its name
            }
            result.add(new HSAppUsageInfo(pkg, name));
        }
        return result;
    }
}
