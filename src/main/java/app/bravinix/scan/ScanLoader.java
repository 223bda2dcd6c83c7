package app.bravinix.scan;

import com.xlibrary.device.clean.memory.HSAppMemory;

import app.apps.InstalledApps;
import app.cleaner.main.core.app_usage.model.ScanEntry;
import app.cleaner.main.core.app_usage.model.ScanSink;
import app.cleaner.main.core.apps.AppIconCache;

import else_.do_.do_.do_.app_usage.AppUsageBaseAdapter;

import engine.system.task.clean.memory.ScanContract;

import java.util.List;

import drabeto.forests.burning.bright.clean_cpu.BraviNixScanFragment;

/**
 * Takes the running apps of the CPU scan: each becomes an entry of the root sink (and a pair for
 * the list and the icons), then the scan is marked done.
 */
public class ScanLoader implements ScanContract.Callback {

    public final BraviNixScanFragment fragment;
    public final ScanSink rootSink;

    public ScanLoader(BraviNixScanFragment fragment, ScanSink rootSink) {
        this.fragment = fragment;
        this.rootSink = rootSink;
    }

    @Override
    public void onScanFinished(List<HSAppMemory> apps) {
        for (HSAppMemory app : apps) {
            String pkg = app.getPackageName();
            ScanEntry entry = new ScanEntry(InstalledApps.getAppLabel(pkg, false), 0L, AppIconCache.instance.getIcon(pkg));
            entry.packageName = pkg;
            // rootSink holds appItems, so the entry shows under the root group
            fragment.appItems.add(entry);
            fragment.iconItems.add(new AppUsageBaseAdapter.ItemPair<ScanSink, ScanEntry>(rootSink, entry));
        }
        // Cleared last, so ScanAnimatorListener builds the list only once the sink is in place.
        fragment.processItems.add(rootSink);
        fragment.isScanning = false;
    }
}
