/*
 * Runs each time the fragment's progress animation ends. While scanStarted is still true, it
 * restarts the animator, which loops until BatteryScanCallback clears the flag. Otherwise it
 * builds the result screen: the card title, an adapter over cachedAppInfos and processItems, the
 * clear-button and check listeners, and the hidden scan view. It then caches the results and
 * notifies viewsCallback with code 2.
 */
package else_.do_.do_.do_.battery_scan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.TextView;

import stats.event.core.log.store.PrefsStore;

import else_.do_.do_.do_.app_usage.AppUsageAdapter;

import drabeto.forests.burning.bright.R;
import drabeto.forests.burning.bright.clean_battery.BatteryOptimizeScanFragment;

public class BatteryScanEndListener extends AnimatorListenerAdapter {

    public final BatteryOptimizeScanFragment fragment;

    @Override
    public void onAnimationEnd(Animator animation) {
        // In the finished branch, the title is battery level × 12 / 100 hours, using integer
        // division. For example, the default 50 gives 6h and 75 gives 9h.
        if (this.fragment.scanStarted) {
            this.fragment.progressAnimator.start();
        } else {
            ((TextView) this.fragment.rootView.findViewById(R.id.card_title)).setText((((PrefsStore.getInt("EXTRA_KEY_BATTERY_LEVEL", 50) * 12) / 100) + "h"));
            LayoutAnimationController layoutAnimationController = AnimationUtils.loadLayoutAnimation(this.fragment.getContext(), R.anim.list_layout_controller);
            
            // 100 is the group view type handed to the base adapter.
            this.fragment.appAdapter = new AppUsageAdapter(100, this.fragment.cachedAppInfos);
            this.fragment.appAdapter.setData(this.fragment.processItems);
            // get(0) needs at least one group; both BatteryScanCallback paths add a sink before
            // they clear scanStarted.
            this.fragment.appAdapter.selectItem(this.fragment.cachedAppInfos.get(0));


            final RecyclerView listView = this.fragment.rootView.findViewById(R.id.list_battery);
            listView.setAdapter(this.fragment.appAdapter);

            final Button cacheClearButton = this.fragment.rootView.findViewById(R.id.btn_clear_cache);

            cacheClearButton.setOnClickListener(new BatteryOptimizeClickListener(this.fragment, listView, layoutAnimationController));
            
            // The check listener is set after the adapter has data, so it reads the adapter's
            // current selection.
            this.fragment.appAdapter.setCheckListener(new BatteryItemBindListener(this.fragment, cacheClearButton));
            
            this.fragment.rootView.findViewById(R.id.base_cache_scan).setVisibility(View.GONE);
            this.fragment.cacheScanResults();

            this.fragment.viewsCallback.onViewsLoaded(null, 2, null);
        }
    }

    public BatteryScanEndListener(BatteryOptimizeScanFragment batteryOptimizeScanFragment) {
        this.fragment = batteryOptimizeScanFragment;
    }
}
