/*
 * Robolectric shadow of ActivityManager that appends each package passed to
 * killBackgroundProcesses to a static list, which the boost tests read to see what a clean killed.
 */
package drabeto.forests.burning.bright.clean_cpu;

import android.app.ActivityManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.List;

// ActivityManager shadow that records every killBackgroundProcesses (Robolectric keeps only the last)
@Implements(ActivityManager.class)
public class KillRecorder extends ShadowActivityManager {
    /**
     * Static, so entries outlive one test unless a caller empties it.
     */
    public static List<String> killed = new ArrayList<>();

    @Implementation
    @Override
    protected void killBackgroundProcesses(String packageName) {
        killed.add(packageName);
    }
}
