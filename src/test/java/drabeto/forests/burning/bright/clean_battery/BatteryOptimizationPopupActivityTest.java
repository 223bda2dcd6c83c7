/*
 * These tests run the battery popup's usage scan and the two routes its improve button takes to
 * BatteryOptimizeActivity. UsageFeed installs packages and usage stats in the platform shadows and
 * moves time 16 ms at a time. scannedCount lets the 4.5 s scan finish and reads the count from the
 * red first word of the title. With overlay permission the button opens the optimizer at once.
 * Without it, the button goes to overlay settings and the intro guide first, then passes the count
 * on when settings returns.
 */
package drabeto.forests.burning.bright.clean_battery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.List;

import cleaner.core.base.feature.apps.AppCache;
import drabeto.forests.burning.bright.base.OutPermissionIntroActivity;

@RunWith(RobolectricTestRunner.class)
public class BatteryOptimizationPopupActivityTest {

    // Runs the popup's scan and returns the count shown in red at the start of its title
    static int scannedCount(BatteryOptimizationPopupActivity popup) {
        UsageFeed.run(4500);
        assertEquals(View.VISIBLE, popup.doneLayout.getVisibility());
        assertEquals(View.INVISIBLE, popup.scanLayout.getVisibility());
        Spanned title = (Spanned) popup.titleText.getText();
        // The count is the first space-separated word, and the red span must end exactly at its
        // length, so only the number is coloured.
        String count = title.toString().split(" ")[0];
        // Takes the first ForegroundColorSpan, so the title must carry at least one.
        ForegroundColorSpan red = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, red.getForegroundColor());
        assertEquals(count.length(), title.getSpanEnd(red));
        return Integer.parseInt(count);
    }

    @Test
    public void improveWithOverlayOpensTheDonePageWithTheUsedAppCount() {
        UsageFeed.app();
        UsageFeed.install("com.used.one", false);
        UsageFeed.install("com.used.two", false);
        UsageFeed.use("com.used.one");
        UsageFeed.use("com.used.two");
        ShadowSettings.setCanDrawOverlays(true);
        BatteryOptimizationPopupActivity popup = Robolectric.buildActivity(BatteryOptimizationPopupActivity.class).setup().get();
        // Two packages with recorded use give a count of exactly 2.
        assertEquals(2, scannedCount(popup));

        popup.improveButton.performClick();
        Intent started = shadowOf(popup).getNextStartedActivity();
        assertEquals(BatteryOptimizeActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(popup.isFinishing());
        // The started intent is fed to a fresh activity, which opens on page 2 and later titles
        // its done page with the same 2 apps.
        BatteryOptimizeActivity battery = Robolectric.buildActivity(BatteryOptimizeActivity.class, started).setup().get();
        assertEquals(2, battery.currentPage);
        UsageFeed.run(5000);
        assertEquals("2 apps optimized", battery.fragments.get(battery.currentPage).getArguments().getString("common_done_before_title"));
    }

    @Test
    public void improveWithoutOverlayGoesThroughTheSettingsPage() {
        UsageFeed.app();
        UsageFeed.install("com.user.app", false);
        ShadowSettings.setCanDrawOverlays(false);
        BatteryOptimizationPopupActivity popup = Robolectric.buildActivity(BatteryOptimizationPopupActivity.class).setup().get();
        int count = scannedCount(popup);
        // use is never called here, so usage access is not granted. The count is a value from 8 to
        // 14, not the single installed package, while ACache still lists that package.
        assertTrue(count >= 8 && count <= 14);
        assertTrue(((List) AppCache.of(popup).getObject("ACache")).contains("com.user.app"));

        popup.improveButton.performClick();
        Intent settings = shadowOf(popup).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // Half a second after settings opens, the intro guide follows.
        UsageFeed.run(500);
        assertEquals(OutPermissionIntroActivity.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());

        // Returning cancelled still goes on to the optimizer, carrying the scanned count in
        // battery_optimization_count.
        shadowOf(popup).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Intent battery = shadowOf(popup).getNextStartedActivity();
        assertEquals(BatteryOptimizeActivity.class.getName(), battery.getComponent().getClassName());
        assertEquals(count, battery.getIntExtra("battery_optimization_count", 0));
    }

    // Usage stats that refuse to be read, so the usage scan reports an error
    @Implements(UsageStatsManager.class)
    public static class RefusingUsageStats extends ShadowUsageStatsManager {
        @Implementation
        @Override
        protected List<UsageStats> queryUsageStats(int intervalType, long beginTime, long endTime) {
            // Thrown for every query, whatever the interval or time range.
            throw new SecurityException("usage access withdrawn");
        }
    }

    @Test
    @Config(shadows = RefusingUsageStats.class)
    public void aFailedScanStillEndsWithTheInstalledApps() {
        UsageFeed.app();
        UsageFeed.install("com.user.app", false);
        // Usage access is granted and stats exist, so only the shadow makes the query fail; the
        // count then lands in the same 8 to 14 range.
        UsageFeed.use("com.user.app");
        BatteryOptimizationPopupActivity popup = Robolectric.buildActivity(BatteryOptimizationPopupActivity.class).setup().get();
        int count = scannedCount(popup);
        assertTrue(count >= 8 && count <= 14);
    }
}
