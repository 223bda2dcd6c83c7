/*
 * Opens OutPermissionIntroActivity from a PermissionActivity and passes the title_junks string
 * under the "extra_title" extra. Because it is a Runnable, the launch can be posted to run later.
 */
package app.ui.callbacks;

import android.content.Intent;

import drabeto.forests.burning.bright.R;
import drabeto.forests.burning.bright.base.OutPermissionIntroActivity;
import drabeto.forests.burning.bright.base.PermissionActivity;

public class OpenIntroRunnable implements Runnable {
    public final PermissionActivity activity;

    public OpenIntroRunnable(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, OutPermissionIntroActivity.class);
        intent.putExtra("extra_title", activity.getString(R.string.title_junks));
        activity.startActivity(intent);
    }
}
