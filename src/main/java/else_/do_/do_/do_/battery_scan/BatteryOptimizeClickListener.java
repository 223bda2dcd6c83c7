/*
 * On a click, starts the fragment's cache scan and replays the list's layout animation. Only when
 * that animation ends does it tell the fragment's views callback to load with code 2. At that
 * point it also stores the current time under EXTRA_KEY_LAST_BATTERY_TIME.
 */
package else_.do_.do_.do_.battery_scan;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;

import stats.event.core.log.store.PrefsStore;

import drabeto.forests.burning.bright.clean_battery.BatteryOptimizeScanFragment;

public class BatteryOptimizeClickListener implements View.OnClickListener {

    public final BatteryOptimizeScanFragment fragment;

    public final RecyclerView recyclerView;

    public final LayoutAnimationController layoutController;


    @Override
    public void onClick(View v) {

        BatteryOptimizeScanFragment.triggerCacheScan(this.fragment);
        // The controller and the end listener are both attached before startLayoutAnimation, so
        // the end callback fires for this run.
        this.recyclerView.setLayoutAnimation(this.layoutController);
        this.recyclerView.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                BatteryOptimizeScanFragment.getViewsCallback(fragment).onViewsLoaded(null, 2, null);
                // Stores epoch milliseconds as given by System.currentTimeMillis().
                PrefsStore.putLong("EXTRA_KEY_LAST_BATTERY_TIME", System.currentTimeMillis());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        this.recyclerView.startLayoutAnimation();
    }

    public BatteryOptimizeClickListener(BatteryOptimizeScanFragment batteryOptimizeScanFragment, RecyclerView recyclerView, LayoutAnimationController layoutController) {
        this.fragment = batteryOptimizeScanFragment;
        this.recyclerView = recyclerView;
        this.layoutController = layoutController;
    }
}
