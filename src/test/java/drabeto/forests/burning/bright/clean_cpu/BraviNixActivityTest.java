/*
 * These tests fake running processes in the ActivityManager shadow and record kills through
 * KillRecorder. start builds BraviNixActivity over a given process list, and run advances time one
 * frame at a time so paused animations move. The first test follows the scan, overlay prompt,
 * clean and done pages, and checks that the saved state can be parcelled. The second checks that
 * with no processes nothing is selected and the clean button is not visible.
 */
package drabeto.forests.burning.bright.clean_cpu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Process;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import drabeto.forests.burning.bright.R;
import drabeto.forests.burning.bright.base.PermissionPromptActivity;
import stats.event.core.log.store.PrefsStore;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = KillRecorder.class)
public class BraviNixActivityTest {

    // Animations move only with run() (else any idle plays them to the end), nothing killed yet
    @Before
    public void fresh() {
        ShadowChoreographer.setPaused(true);
        KillRecorder.killed.clear();
    }

    public static void usageAccess(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the usage-stats app op for this app's uid: MODE_ALLOWED when granted, MODE_IGNORED
        // otherwise.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                app.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    // Runs the main looper ms on, a frame at a time (with the Choreographer paused a view
    // animation moves one frame per idle), letting background work catch up
    public static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 16) {
            // 4500 ms takes 282 frames, so about 282 ms of real sleep in total.
            Thread.sleep(1);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    static BraviNixActivity start(String... packages) {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String pkg : packages) {
            // Every process gets pid 1 and lists only its own package.
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, 1, new String[]{pkg});
            processes.add(process);
        }
        // Replaces the whole list, so start() with no packages leaves no process running.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setProcesses(processes);
        return Robolectric.buildActivity(BraviNixActivity.class).setup().get();
    }

    @Test
    public void runningAppsAreListedCleanedAndCooled() throws Exception {
        usageAccess(false);
        // The app's own package is running too but is left out: two entries are selected and only
        // the other two are killed, in list order.
        BraviNixActivity activity = start(RuntimeEnvironment.getApplication().getPackageName(), "com.hot.one", "com.hot.two");
        BraviNixScanFragment scan = activity.scanFragment;
        run(2500);
        // The overlay prompt has started by 2.5 s, and nothing else starts in the next 2 s.
        assertEquals(PermissionPromptActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        run(2000);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(2, scan.appAdapter.selectedItems.size());
        assertEquals(View.VISIBLE, scan.cleanButton.getVisibility());

        // The kills and the move to page 2 happen inside the click, before any further run.
        scan.cleanButton.performClick();
        assertEquals(Arrays.asList("com.hot.one", "com.hot.two"), KillRecorder.killed);
        assertEquals(2, activity.currentPage);
        assertEquals(2, ((List) activity.doneFragment.getArguments().getSerializable("iconList")).size());
        assertTrue(PrefsStore.getPrefs().contains("EXTRA_KEY_LAST_CPU_TIME"));
        // The saved state, done page arguments included, is parcelled when the app goes to the background
        Bundle state = new Bundle();
        new Instrumentation().callActivityOnSaveInstanceState(activity, state);
        // writeToParcel throws on a value a Parcel can't hold, so this fails if the saved state,
        // done page arguments included, carries one.
        state.writeToParcel(Parcel.obtain(), 0);

        // 1.5 s after cleaning, a done page at 100 or above carries the cool-done title.
        run(1500);
        assertTrue(activity.currentPage >= 100);
        assertEquals(activity.getString(R.string.common_cool_done_before),
                activity.fragments.get(activity.currentPage).getArguments().getString("common_done_before_title"));
    }

    @Test
    public void withNoRunningAppsThereIsNothingToClean() throws Exception {
        BraviNixActivity activity = start();
        // 4.5 s covers the scan and the prompt delay seen in the first test.
        run(4500);
        assertTrue(activity.scanFragment.appAdapter.selectedItems.isEmpty());
        assertNotEquals(View.VISIBLE, activity.scanFragment.cleanButton.getVisibility());
    }
}
