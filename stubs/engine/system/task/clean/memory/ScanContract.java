// Stand-in for the device library's memory clean engine (engine.system.task.clean.memory.ScanContract):
// lists the running app processes through ActivityManager and kills the background processes of the
// apps it is given.
package engine.system.task.clean.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xlibrary.device.clean.memory.HSAppMemory;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import drabeto.forests.burning.bright.CleanApplication;

public class ScanContract {

    // Holder of the one engine
    public static class scanner {
        public static final ScanContract instance = new ScanContract();
    }

    public interface Callback {
        // The apps of a scan (register) or of a clean (scanItems)
        void onScanFinished(List<HSAppMemory> apps);
    }

    // Callbacks still waiting for their scan
    public final List<Callback> callbacks = new CopyOnWriteArrayList<>();

    // Scans the running app processes in the background and reports them through the handler
    // (the main thread when null), unless the callback was unregistered meanwhile
    public void register(final Callback callback, Handler handler) {
        callbacks.add(callback);
        final Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<HSAppMemory> apps = runningApps();
                target.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callbacks.contains(callback)) {
                            callback.onScanFinished(apps);
                        }
                    }
                });
            }
        }).start();
    }

    public void unregister(Callback callback) {
        callbacks.remove(callback);
    }

    // Kills the background processes of the given apps, then tells the callback (if any)
    public void scanItems(List<HSAppMemory> apps, Callback callback) {
        ActivityManager am = activityManager();
        for (HSAppMemory app : apps) {
            am.killBackgroundProcesses(app.getPackageName());
        }
        if (callback != null) {
            callback.onScanFinished(apps);
        }
    }

    // One entry per package of the running processes, own package left out
    public List<HSAppMemory> runningApps() {
        String own = CleanApplication.getAppContext().getPackageName();
        Set<String> packages = new LinkedHashSet<>();
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager().getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pkgList == null) {
                    continue;
                }
                for (String pkg : process.pkgList) {
                    if (!pkg.equals(own)) {
                        packages.add(pkg);
                    }
                }
            }
        }
        List<HSAppMemory> apps = new ArrayList<>();
        for (String pkg : packages) {
            apps.add(new HSAppMemory(pkg));
        }
        return apps;
    }

    public ActivityManager activityManager() {
        return (ActivityManager) CleanApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
    }
}
