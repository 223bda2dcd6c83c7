/*
 * Shows the done fragment's content view when the animation starts. When it ends, runs the
 * fragment's exit animation, but only while the fragment still has an activity that is not
 * finishing.
 */
package else_.do_.do_.do_.battery_scan;

import android.view.View;
import android.view.animation.Animation;

import drabeto.forests.burning.bright.clean_battery.BatteryOptimizeDoneFragment;

public class BatteryDoneAnimationListener implements Animation.AnimationListener {

    public final BatteryOptimizeDoneFragment fragment;

    @Override
    public void onAnimationEnd(Animation animation) {
        // The guard skips the exit animation if the fragment was detached, because getActivity()
        // is then null, or if the activity is already closing.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            BatteryOptimizeDoneFragment.runExitAnimation(fragment);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.fragment.contentView.setVisibility(View.VISIBLE);
    }

    public BatteryDoneAnimationListener(BatteryOptimizeDoneFragment batteryOptimizeDoneFragment) {
        this.fragment = batteryOptimizeDoneFragment;
    }
}
