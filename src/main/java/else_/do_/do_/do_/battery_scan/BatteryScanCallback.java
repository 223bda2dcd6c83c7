/*
 * Turns a usage scan result into one ScanSink group plus one ScanEntry per app. Each entry is
 * appended to fragment.memoryItems, and a sink/entry pair to processItems. The sink is then added
 * to cachedAppInfos and scanStarted is cleared. A null or empty result, or an error, falls back to
 * every visible installed package. All entries get size 0.
 */
package else_.do_.do_.do_.battery_scan;

import com.xlibrary.device.common.HSAppUsageInfo;

import app.cleaner.main.core.apps.AppIconCache;
import app.apps.InstalledApps;

import else_.do_.do_.do_.app_usage.AppUsageBaseAdapter;
import app.cleaner.main.core.app_usage.model.ScanEntry;
import app.cleaner.main.core.app_usage.model.ScanSink;

import support.usage.scan.engine.api.UsageScanner;

import java.util.List;

import drabeto.forests.burning.bright.R;
import drabeto.forests.burning.bright.clean_battery.BatteryOptimizeScanFragment;

public class BatteryScanCallback implements UsageScanner.ScanCallback {

    public final BatteryOptimizeScanFragment fragment;

    @Override
    public void onSuccess(List<HSAppUsageInfo> result) {
        // One sink is created per callback and shared by every pair added below.
        final ScanSink sink = new ScanSink(this.fragment.memoryItems, fragment.getString(R.string.download_optimize_item_title), 0L, null);
        if (result != null && result.size() > 0) {
            for (final HSAppUsageInfo info : result) {
                final ScanEntry entry = new ScanEntry(info.getAppName(), 0, AppIconCache.instance.getIcon(info.getPackageName()));
                entry.packageName = info.getPackageName();
                // Only this path keeps the usage info; fallback entries leave usageInfo unset.
                entry.usageInfo = info;
                this.fragment.memoryItems.add(entry);
                this.fragment.processItems.add(new AppUsageBaseAdapter.ItemPair(sink, entry));
            }
        } else {
            // The fallback for a null or empty result lists visible installed packages, with
            // labels from InstalledApps.
            for (final String pkg : InstalledApps.getVisiblePackageNames()) {
                final ScanEntry entry = new ScanEntry(InstalledApps.getAppLabel(pkg, false), 0L, AppIconCache.instance.getIcon(pkg));
                entry.packageName = pkg;
                this.fragment.memoryItems.add(entry);
                this.fragment.processItems.add(new AppUsageBaseAdapter.ItemPair(sink, entry));
            }
        }
        this.fragment.cachedAppInfos.add(sink);
        // Clearing scanStarted last lets BatteryScanEndListener build the list, which is already
        // complete and has its sink, instead of restarting the progress animator.
        this.fragment.scanStarted = false;
    }


    @Override
    public void onError(int errorCode, String errorMsg) {
        // The error path builds the same fallback list as an empty result; errorCode and errorMsg
        // are ignored.
        final ScanSink sink = new ScanSink(this.fragment.memoryItems, fragment.getString(R.string.download_optimize_item_title), 0L, null);
        for (final String pkg : InstalledApps.getVisiblePackageNames()) {
            final ScanEntry entry = new ScanEntry(InstalledApps.getAppLabel(pkg, false), 0L, AppIconCache.instance.getIcon(pkg));
            entry.packageName = pkg;
            this.fragment.memoryItems.add(entry);
            this.fragment.processItems.add(new AppUsageBaseAdapter.ItemPair(sink, entry));
        }
        this.fragment.cachedAppInfos.add(sink);
        this.fragment.scanStarted = false;
    }


    public BatteryScanCallback(BatteryOptimizeScanFragment fragment) {
        this.fragment = fragment;
    }
}
