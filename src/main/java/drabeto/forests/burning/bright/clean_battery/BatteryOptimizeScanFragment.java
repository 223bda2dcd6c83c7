/*
 * Runs the battery scan page. A circular progress runs from 0 to 101 over four seconds while the
 * usage scanner works, reporting to a BatteryScanCallback. A BatteryScanEndListener is attached to
 * the progress animator. Partway through, the user may be sent once to a permission prompt for
 * overlay drawing. cacheScanResults writes the adapter's selected packages to AppCache under
 * "ACache", which the done fragment replays. The static getViewsCallback and triggerCacheScan let
 * helper classes reach the inherited callback and the caching step.
 */
package drabeto.forests.burning.bright.clean_battery;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xlibrary.device.clean.memory.HSAppMemory;
import com.xlibrary.device.common.HSAppUsageInfo;

import cleaner.core.base.feature.apps.AppCache;

import app.ui.callbacks.ViewsCallback;

import stats.event.core.log.store.PrefsStore;

import else_.do_.do_.do_.app_usage.AppUsageAdapter;
import else_.do_.do_.do_.app_usage.AppUsageBaseAdapter;

import app.cleaner.main.core.app_usage.model.ScanEntry;
import app.cleaner.main.core.app_usage.model.ScanSink;

import else_.do_.do_.do_.battery_scan.BatteryScanCallback;
import else_.do_.do_.do_.battery_scan.BatteryScanEndListener;

import permission.core.util.overlay.OverlayPermissions;

import support.usage.scan.engine.api.UsageScanner;

import java.util.ArrayList;
import java.util.List;

import drabeto.forests.burning.bright.R;
import drabeto.forests.burning.bright.base.BaseFragment;
import drabeto.forests.burning.bright.base.PermissionPromptActivity;
import drabeto.forests.burning.bright.view.CircleProgressView;

public class BatteryOptimizeScanFragment extends BaseFragment {
    public View rootView;
    public ValueAnimator progressAnimator;
    public boolean scanStarted;
    public boolean permissionPromptShown;
    public AppUsageAdapter appAdapter;
    public List<ScanSink> cachedAppInfos = new ArrayList<>();
    public ArrayList<ScanEntry> memoryItems = new ArrayList<>();
    public List<AppUsageBaseAdapter.ItemPair<ScanSink, ScanEntry>> processItems = new ArrayList<>();
    public List<HSAppUsageInfo> usageInfos = new ArrayList<>();

    @Override
    public void setWindowBackground() {
        getActivity().getWindow().setBackgroundDrawableResource(R.color.cpb_white);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.battery_optimize_scan_fragment, container, false);
        CircleProgressView progressView = rootView.findViewById(R.id.cpb_loading);
        // The upper end is 101, one past 100.
        progressAnimator = ValueAnimator.ofInt(0, 101);
        progressAnimator.setDuration(4000);
        progressAnimator.addListener(new BatteryScanEndListener(this));
        progressAnimator.addUpdateListener(animation -> {
            progressView.setProgress((Integer) animation.getAnimatedValue());
            // Halfway through, ask once for the overlay permission if it is missing
            if (animation.getCurrentPlayTime() > 2000 && !permissionPromptShown) {
                if (PrefsStore.isPromptEnabled() && !OverlayPermissions.canDrawOverlays()) {
                    startActivity(new Intent(requireActivity(), PermissionPromptActivity.class));
                }
                permissionPromptShown = true;
            }
        });
        progressAnimator.start();
        viewCreated = true;
        scanStarted = true;
        UsageScanner.scanner.engine.startScan(new BatteryScanCallback(this));
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the usage scan whenever the fragment leaves the screen.
        UsageScanner.scanner.engine.stopScan();
    }

    public static ViewsCallback getViewsCallback(BatteryOptimizeScanFragment fragment) {
        return fragment.viewsCallback;
    }

    public static void triggerCacheScan(BatteryOptimizeScanFragment fragment) {
        fragment.cacheScanResults();
    }

    public final void cacheScanResults() {
        // Builds the package list saved under "ACache", replacing whatever the popup stored under
        // that key before.
        ArrayList<String> packageSet = new ArrayList<>();
        // Cache order follows appAdapter.selectedItems, and the done page replays that order.
        // usageInfos is appended to and never cleared here.
        for (AppUsageBaseAdapter.ItemPair<ScanSink, ScanEntry> pair : appAdapter.selectedItems) {
            ScanEntry appEntry = pair.entry;
            packageSet.add(appEntry.packageName);
            usageInfos.add(appEntry.usageInfo);
        }
        AppCache.of(getContext()).putObject("ACache", packageSet);
        List<HSAppMemory> appMemInfos = new ArrayList<>();
        for (String pkgName : packageSet) {
            HSAppMemory memInfo = new HSAppMemory(pkgName);
            appMemInfos.add(memInfo);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing and resuming keep the progress position when the fragment goes to the
        // background.
        progressAnimator.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        progressAnimator.resume();
    }
}
