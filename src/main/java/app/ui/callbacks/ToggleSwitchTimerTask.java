/*
 * Timer task for OutPermissionIntroActivity that flips switchView on each run. A checked switch is
 * unchecked. An unchecked switch first starts slideAnimation on targetView and is then checked.
 */
package app.ui.callbacks;

import android.support.v7.widget.SwitchCompat;

import java.util.TimerTask;

import drabeto.forests.burning.bright.base.OutPermissionIntroActivity;

public class ToggleSwitchTimerTask extends TimerTask {

    public final OutPermissionIntroActivity activity;

    public ToggleSwitchTimerTask(OutPermissionIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (activity.switchView.isChecked()) {
                    activity.switchView.setChecked(false);
                } else {
                    if (!activity.switchView.isChecked()) {
                        activity.targetView.startAnimation(activity.slideAnimation);

                        activity.switchView.setChecked(true);
                    }
                }
            }
        };
        // TimerTask.run executes on the Timer's background thread, so the view changes are posted
        // to the activity's handler and run on that handler's thread.
        activity.handler.post(runnable);
    }
}
