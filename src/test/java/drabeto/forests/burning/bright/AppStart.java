/*
 * Each step of the loop builds the activity that a pending intent names and idles the main looper
 * for 250 ms. It then answers any new permission request, prints texts not seen before, and taps a
 * button once the screen has been still for a while. The next started activity becomes the pending
 * intent, so control moves from screen to screen. The run ends when a screen finishes without
 * starting another, after 160 steps, or once a sixth screen has had its step. collectTexts and
 * firstButton share one depth-first walk of the decor view that skips anything not shown.
 */
package drabeto.forests.burning.bright;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the app in its host (README): the launcher activity that the manifest's MAIN/LAUNCHER
 * filter names, run under Robolectric with its timers, printing each screen it reaches and the
 * texts shown on it. Permission requests are answered "allow"; a screen that waits for the user
 * gets its first button tapped. Run by name only: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only the first screen comes from here; every later one is taken from
        // getNextStartedActivity at the end of a step.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        List<String> shown = new ArrayList<>();
        int screens = 0, quiet = 0;
        // Reference to the last request answered, because getLastRequestedPermission can keep
        // returning the same object on later steps and it must not be granted and printed twice.
        Object answered = null;
        // 160 steps of 250 ms is 40 s of looper time; since screens is checked before the step, a
        // sixth screen is still built and gets one step before the loop stops.
        for (int step = 0; step < 160 && screens <= 5; step++) {
            if (intent != null) {
                try {
                    // An intent naming no component, or a class that can't be loaded, throws here
                    // and goes to the catch, and the current activity stays in place.
                    Class<?> type = Class.forName(intent.getComponent().getClassName());
                    activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
                    screens++;
                    shown.clear();
                    System.out.println("\n== screen " + screens + ": " + type.getSimpleName());
                } catch (Exception e) {
                    // Permission requests are not printed, since they are answered below through
                    // the activity shadow.
                    if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                        System.out.println("\n== system page: " + intent.getAction());
                    }
                }
                // Cleared in both outcomes so an intent is handled only once.
                intent = null;
            }
            // 250 ms per step, so the 12 unchanged steps before a tap add up to 3 s of a still
            // screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                // The shadow grant comes before the callback, so code reacting to the result finds
                // the permission held when it checks.
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                System.out.println("   (asked for " + String.join(", ", request.requestedPermissions) + ": allow)");
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }
            List<String> texts = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            // Compared as ordered lists, so any change, even a reorder, resets the quiet count;
            // only texts absent from the previous screen are printed.
            if (!texts.equals(shown)) {
                quiet = 0;
                for (String text : texts) {
                    if (!shown.contains(text)) {
                        System.out.println("   " + text);
                    }
                }
                shown = texts;
            } else if (++quiet == 12) {
                View button = firstButton(activity.getWindow().getDecorView());
                if (button != null) {
                    // The cast holds because firstButton only returns TextViews.
                    System.out.println("   (tap: " + ((TextView) button).getText() + ")");
                    button.performClick();
                }
            }
            // Read from the application shadow, so starts made by any activity are seen; null
            // means nothing was started this step.
            intent = shadowOf(app).getNextStartedActivity();
            // A finishing activity that handed over to another keeps the loop going on the new
            // screen.
            if (activity.isFinishing() && intent == null) {
                System.out.println("   (" + activity.getClass().getSimpleName() + " closed)");
                break;
            }
        }
    }

    /**
     * Texts come out in layout order because children are visited in index order; a hidden view
     * prunes its whole subtree, empty texts are dropped and repeats are kept.
     */
    static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Returns the first shown TextView that has a click listener, in the same order as
     * collectTexts, or null; a clickable ViewGroup that is not a TextView is passed over.
     */
    static View firstButton(View view) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
