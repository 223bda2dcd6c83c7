/*
 * These tests run the battery optimizer over packages and usage stats put in place by UsageFeed,
 * advancing time frame by frame. The first test follows the flow through the overlay prompt, the
 * app list on page 2 and a done page numbered 100 or more. The second checks which installed
 * packages are listed when no usage is recorded. listed gathers the selected package names and
 * checks them against processItems and the cached groups.
 */
package drabeto.forests.burning.bright.clean_battery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.cleaner.main.core.app_usage.model.ScanEntry;
import app.cleaner.main.core.app_usage.model.ScanSink;
import cleaner.core.base.feature.apps.AppCache;
import drabeto.forests.burning.bright.R;
import drabeto.forests.burning.bright.base.PermissionPromptActivity;
import else_.do_.do_.do_.app_usage.AppUsageBaseAdapter;
import stats.event.core.log.store.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class BatteryOptimizeActivityTest {

    // The packages of the list; every entry is selected, in one group
    static Set<String> listed(BatteryOptimizeScanFragment scan) {
        Set<String> packages = new HashSet<>();
        for (AppUsageBaseAdapter.ItemPair<ScanSink, ScanEntry> pair : scan.appAdapter.selectedItems) {
            packages.add(pair.entry.packageName);
        }
        // Comparing against the set's size also catches a package selected twice.
        assertEquals(scan.processItems.size(), packages.size());
        assertEquals(1, scan.cachedAppInfos.size());
        return packages;
    }

    @Test
    public void usedAppsAreOptimizedUpToTheResultPage() {
        Application app = UsageFeed.app();
        for (String pkg : new String[]{"com.used.one", "com.used.two", "com.idle"}) {
            UsageFeed.install(pkg, false);
        }
        UsageFeed.use("com.used.one");
        UsageFeed.use("com.used.two");
        // Sticky, so the activity still receives it on registering even though it is sent before
        // the build.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80));
        BatteryOptimizeActivity activity = Robolectric.buildActivity(BatteryOptimizeActivity.class).setup().get();
        BatteryOptimizeScanFragment scan = activity.scanFragment;

        // No prompt by 1.5 s; by 2.5 s the overlay PermissionPromptActivity has been started while
        // the page is still 1.
        UsageFeed.run(1500);
        assertNull(shadowOf(activity).getNextStartedActivity());
        UsageFeed.run(1000);
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionPromptActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals(1, activity.currentPage);

        UsageFeed.run(2000);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The third package is installed but unused, so only the two used ones are listed and
        // cached under ACache.
        assertEquals("9h", ((TextView) scan.rootView.findViewById(R.id.card_title)).getText().toString());
        Set<String> used = new HashSet<>(Arrays.asList("com.used.one", "com.used.two"));
        assertEquals(used, listed(scan));
        assertEquals(used, new HashSet<>((List) AppCache.of(app).getObject("ACache")));
        assertEquals(2, activity.currentPage);

        // 10 s more reaches a done page titled with the count of 2, and the last battery time is
        // stored.
        UsageFeed.run(10000);
        assertTrue(activity.currentPage >= 100);
        assertEquals("2 apps optimized", activity.fragments.get(activity.currentPage).getArguments().getString("common_done_before_title"));
        assertTrue(PrefsStore.getPrefs().contains("EXTRA_KEY_LAST_BATTERY_TIME"));
    }

    @Test
    public void withoutUsageTheVisibleInstalledAppsAreListed() {
        UsageFeed.app();
        UsageFeed.install("com.user.app", false);
        UsageFeed.install("com.android.chrome", true);
        UsageFeed.install("com.system.hidden", true);
        BatteryOptimizeActivity activity = Robolectric.buildActivity(BatteryOptimizeActivity.class).setup().get();

        UsageFeed.run(5000);
        Set<String> listed = listed(activity.scanFragment);
        // Both system packages carry FLAG_SYSTEM, so the flag alone does not decide what is
        // listed.
        assertTrue(listed.containsAll(Arrays.asList("com.user.app", "com.android.chrome")));
        assertFalse(listed.contains("com.system.hidden"));
    }
}
