/*
 * Watches for the app's draw-over-other-apps permission. Once it is granted, it logs the result,
 * starts MainActivity in a new task with a "draw_over_return_main" flag and finishes the prompt
 * activity. Otherwise, while MainActivity is not marked active, it asks the prompt activity to
 * schedule another check.
 */
package drabeto.forests.burning.bright.base;

import android.content.Intent;
import android.provider.Settings;

import stats.event.core.log.store.PrefsStore;

/**
 * Check overlay permission granting result.
 */
public class OverlayChecker implements Runnable {

    public final PermissionPromptActivity promptActivity;

    public OverlayChecker(PermissionPromptActivity promptActivity) {
        this.promptActivity = promptActivity;
    }

    @Override
    public void run() {
        if (Settings.canDrawOverlays(promptActivity.getApplicationContext())) {
            PrefsStore.logEvent("NEW DRAW OVER (Main)>> ", "ok");
            Intent intent = new Intent(
                    promptActivity.getApplicationContext(), MainActivity.class);
            intent.putExtra("draw_over_return_main", true);
            // The application context is not an activity, so starting an activity from it needs a
            // new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            promptActivity.getApplicationContext().startActivity(intent);
            promptActivity.finish();
        } else {
            if (!MainActivity.isActive) {
                // Retry.
                PermissionPromptActivity.retryOverlayCheck(promptActivity);
            }
        }
    }
}
