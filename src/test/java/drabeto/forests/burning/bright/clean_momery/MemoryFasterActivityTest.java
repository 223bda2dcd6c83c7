/*
 * Robolectric tests of the memory boost screen, run with the recording ActivityManager shadow so
 * every kill can be checked. Each test resets shared state first, then drives the activity forward
 * with run() by set amounts. After that it checks the result page, the stored boost time, the
 * killed packages and any started activity. boost() walks one full boost and serves the first two
 * tests. Usage access is set before it, which decides whether used apps are found or the
 * permission prompt opens.
 */
package drabeto.forests.burning.bright.clean_momery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.util.Arrays;
import java.util.HashSet;

import drabeto.forests.burning.bright.R;
import drabeto.forests.burning.bright.base.PermissionPromptActivity;
import drabeto.forests.burning.bright.clean_cpu.BraviNixActivityTest;
import drabeto.forests.burning.bright.clean_cpu.KillRecorder;
import stats.event.core.log.store.PrefsStore;

import static drabeto.forests.burning.bright.clean_cpu.BraviNixActivityTest.run;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = KillRecorder.class)
public class MemoryFasterActivityTest {

    @Before
    public void fresh() {
        // Uses the cpu suite's reset so both suites start from the same state.
        new BraviNixActivityTest().fresh();
    }

    // Boosts until the result page, checking back is swallowed meanwhile
    static MemoryFasterActivity boost() throws Exception {
        MemoryFasterActivity activity = Robolectric.buildActivity(MemoryFasterActivity.class).setup().get();
        // Back is pressed 2500 into the boost and must not finish the activity.
        run(2500);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // 6000 in total after setup, enough to reach the result page.
        run(3500);
        // Pages from 100 up are result pages, and their fragment carries the done title as an
        // argument.
        assertTrue(activity.currentPage >= 100);
        assertEquals(activity.getString(R.string.common_cleaned),
                activity.fragments.get(activity.currentPage).getArguments().getString("common_done_title"));
        // A finished boost stores its time under this key.
        assertTrue(PrefsStore.getPrefs().contains("EXTRA_KEY_LAST_MEMORY_TIME"));
        return activity;
    }

    @Test
    public void appsUsedTodayAreKilled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BraviNixActivityTest.usageAccess(true);
        // Each stat starts one hour back with one minute in the foreground, so it falls inside the
        // last day.
        long now = System.currentTimeMillis();
        for (String pkg : new String[]{"com.used.one", "com.used.two"}) {
            shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                    UsageStatsBuilder.newBuilder().setPackageName(pkg).setFirstTimeStamp(now - 3_600_000)
                            .setLastTimeStamp(now).setTotalTimeInForeground(60_000).build());
        }
        MemoryFasterActivity activity = boost();
        // Compared as sets because the order of the kills is not fixed.
        assertEquals(new HashSet<>(Arrays.asList("com.used.one", "com.used.two")), new HashSet<>(KillRecorder.killed));
        // The clean runs once
        assertEquals(2, KillRecorder.killed.size());
        // With access granted, no prompt or other activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutUsageAccessThePromptOpensOnceAndTheBoostStillEnds() throws Exception {
        BraviNixActivityTest.usageAccess(false);
        MemoryFasterActivity activity = boost();
        assertTrue(KillRecorder.killed.isEmpty());
        // Exactly one start, the prompt, and nothing after it.
        assertEquals(PermissionPromptActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pausedDuringTheDropTheBoostStillEnds() throws Exception {
        BraviNixActivityTest.usageAccess(false);
        ActivityController<MemoryFasterActivity> controller = Robolectric.buildActivity(MemoryFasterActivity.class).setup();
        // The pause and resume come 3100 in, during the drop, and the boost must still end within
        // the next 3000.
        run(3100);
        controller.pause().resume();
        run(3000);
        assertTrue(controller.get().currentPage >= 100);
    }
}
