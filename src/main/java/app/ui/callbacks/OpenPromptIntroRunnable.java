/*
 * Starts OutPermissionIntroActivity from a PermissionPromptActivity when run. Unlike
 * OpenIntroRunnable, it sends no "extra_title" extra.
 */
package app.ui.callbacks;

import android.content.Intent;

import drabeto.forests.burning.bright.base.OutPermissionIntroActivity;
import drabeto.forests.burning.bright.base.PermissionPromptActivity;

public class OpenPromptIntroRunnable implements Runnable {
    public final PermissionPromptActivity activity;

    public OpenPromptIntroRunnable(PermissionPromptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, OutPermissionIntroActivity.class);
        activity.startActivity(intent);
    }
}
