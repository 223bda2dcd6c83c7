/*
 * Each test builds one activity with Robolectric and advances the paused main looper with idle to
 * fire the activity's delayed steps. It then reads what was started, requested or returned from
 * the activity or application shadow. Storage is either granted on the shared ShadowApplication or
 * answered by calling onRequestPermissionsResult directly. The intro test alone adds real sleeps,
 * because the activity keeps a java.util.Timer, which runs off the looper.
 */
package drabeto.forests.burning.bright.base;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;
import java.io.File;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import drabeto.forests.burning.bright.R;
import drabeto.forests.burning.bright.clean_rubbish.RubbishCleanActivity;

/** Splash, home, storage and overlay permission screens, and the intro guide. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {
    /**
     * A new test object is made for each test, so this shadow and its grants belong to that test's
     * application.
     */
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    String[] storage = {WRITE_EXTERNAL_STORAGE};

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Compares class names, so intents built from a class or from a component string both pass.
     */
    static void assertOpens(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void splashClearsCacheAndWithStorageEnterOpensFirstJunkScan() throws Exception {
        // The file is created first so its removal by the splash screen can be observed.
        File db = RuntimeEnvironment.getApplication().getDatabasePath("AppJunkCache.db");
        db.getParentFile().mkdirs();
        db.createNewFile();
        app.grantPermissions(storage);
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Polls up to 100 times with 10 ms real sleeps, about 1 s, so deletion done off the main
        // thread has time to happen; it ends at once if the file is already gone.
        for (int i = 0; i < 100 && db.exists(); i++) Thread.sleep(10);
        assertFalse(db.exists());
        // 2300 ms passes the 2200 ms request time pinned by the next test; with storage already
        // granted, enter leads to the junk scan with first_junk_scan set.
        idle(2300);
        a.findViewById(R.id.tv_enter).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertOpens(RubbishCleanActivity.class, next);
        assertTrue(next.getBooleanExtra("first_junk_scan", false));
    }

    @Test
    public void splashAsksForStorageAt2200msAndWithoutItEnterOpensHome() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 2100 ms and then 200 more bracket the request: none by 2100 ms, one with code 111 by
        // 2300 ms.
        idle(2100);
        assertNull(shadowOf(a).getLastRequestedPermission());
        idle(200);
        assertEquals(111, shadowOf(a).getLastRequestedPermission().requestCode);
        // Denied, and the shadow holds no grant, so enter opens MainActivity rather than the scan.
        a.onRequestPermissionsResult(111, storage, new int[]{PERMISSION_DENIED});
        a.findViewById(R.id.tv_enter).performClick();
        assertOpens(MainActivity.class, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void splashFlagOffGoesStraightOn() {
        // With splc_onc false the splash hands over to MainActivity and finishes during setup,
        // with no idling needed.
        stats.event.core.log.store.PrefsStore.getPrefs().edit().putBoolean("splc_onc", false).commit();
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertOpens(MainActivity.class, shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
    }

    @Test
    public void homeRingTurnsAndJunkEntryAsksForStorageUnlessGranted() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        assertTrue(MainActivity.isActive);
        idle(500);
        // The ring's rotation must have left zero within 500 ms of looper time.
        assertNotEquals(0f, a.homeView.rotation, 0f);
        a.findViewById(R.id.btn_junk).performClick();
        // Without the grant the junk entry starts PermissionActivity for a result; feeding back
        // 201 for request 100 (the code PermissionActivity sets on a grant, as tested below) then
        // opens the scan.
        assertOpens(PermissionActivity.class, shadowOf(a).getNextStartedActivityForResult().intent);
        a.onActivityResult(100, 201, null);
        assertOpens(RubbishCleanActivity.class, shadowOf(a).getNextStartedActivity());
        // Once storage is granted, the same tap skips PermissionActivity.
        app.grantPermissions(storage);
        a.findViewById(R.id.btn_junk).performClick();
        assertOpens(RubbishCleanActivity.class, shadowOf(a).getNextStartedActivity());
        // The static isActive flag follows the lifecycle: true after setup, false after pause.
        c.pause();
        assertFalse(MainActivity.isActive);
    }

    @Test
    public void permissionButtonAsksAndGrantGives201() {
        PermissionActivity a = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        a.findViewById(R.id.btn_ok).performClick();
        assertEquals(101, shadowOf(a).getLastRequestedPermission().requestCode);
        a.onRequestPermissionsResult(101, storage, new int[]{PERMISSION_GRANTED});
        assertEquals(201, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void permissionDeniedForGoodOpensDetailsAndGuideThenGives202() {
        PermissionActivity a = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // A denial opens the app details settings for result with code 102. About 500 ms later it
        // starts the intro guide titled with title_junks. Coming back cancelled with no grant sets
        // result 202.
        a.onRequestPermissionsResult(101, storage, new int[]{PERMISSION_DENIED});
        ShadowActivity.IntentForResult details = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.intent.getAction());
        assertEquals(102, details.requestCode);
        idle(500);
        Intent guide = shadowOf(a).getNextStartedActivity();
        assertOpens(OutPermissionIntroActivity.class, guide);
        assertEquals(a.getString(R.string.title_junks), guide.getStringExtra("extra_title"));
        a.onActivityResult(102, Activity.RESULT_CANCELED, null);
        assertEquals(202, shadowOf(a).getResultCode());
    }

    @Test
    public void permissionFromOrigin301SwallowsBackAndAlwaysGives301() {
        // With origin 301, back is ignored and a denial returns the origin code itself as the
        // result.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class).putExtra("origin", 301);
        PermissionActivity a = Robolectric.buildActivity(PermissionActivity.class, i).setup().get();
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onRequestPermissionsResult(101, storage, new int[]{PERMISSION_DENIED});
        assertEquals(301, shadowOf(a).getResultCode());
    }

    @Test
    public void overlayPromptPollsUntilGrantedThenOpensHome() {
        PermissionPromptActivity a = Robolectric.buildActivity(PermissionPromptActivity.class).setup().get();
        a.findViewById(R.id.btn_OK).performClick();
        // The application queue is read in order: overlay settings first, the intro guide after
        // 1.5 s, then nothing while the overlay is refused.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, app.getNextStartedActivity().getAction());
        idle(1500);
        assertOpens(OutPermissionIntroActivity.class, app.getNextStartedActivity());
        assertNull(app.getNextStartedActivity());
        // Polling notices this grant within 500 ms and opens home with draw_over_return_main set.
        ShadowSettings.setCanDrawOverlays(true);
        idle(500);
        Intent home = app.getNextStartedActivity();
        assertOpens(MainActivity.class, home);
        assertTrue(home.getBooleanExtra("draw_over_return_main", false));
    }

    @Test
    public void introShowsTitleTogglesSwitchEverySecondAndClosesOnTap() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OutPermissionIntroActivity.class)
                .putExtra("extra_title", "Junk Files");
        ActivityController<OutPermissionIntroActivity> c =
                Robolectric.buildActivity(OutPermissionIntroActivity.class, i).setup();
        OutPermissionIntroActivity a = c.get();
        assertEquals("Junk Files", ((TextView) a.findViewById(R.id.intro_title)).getText().toString());
        // The slide animation may only start once the switch first turns on.
        assertFalse(a.slideAnimation.hasStarted());
        waitForSwitch(a, true);
        assertTrue(a.slideAnimation.hasStarted());
        waitForSwitch(a, false);
        a.findViewById(R.id.intro_root).performClick();
        assertTrue(a.isFinishing());
        c.destroy();
        // destroy must cancel the timer, and scheduling on a cancelled java.util.Timer throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> a.timer.schedule(new java.util.TimerTask() {
            public void run() {}
        }, 1));
    }

    static void waitForSwitch(OutPermissionIntroActivity a, boolean on) throws InterruptedException {
        // Up to 300 rounds of a 10 ms real sleep plus a looper idle, about 3 s, which leaves room
        // for a one-second toggle; the assertion fails if the state never comes.
        for (int i = 0; i < 300 && a.switchView.isChecked() != on; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(on, a.switchView.isChecked());
    }
}
