/*
 * Replays the package names cached under "ACache" as a run of app icons, while a progress bar
 * fills beneath them. It then passes a finished-page bundle to viewsCallback. loadCachedItems sets
 * pendingCount to at most ten items and starts the first slide-in. animateOut decrements
 * pendingCount after each slide-out and then either shows the next icon or builds the result. Each
 * icon slides up and fades in through animateIn, and slides left and fades out through animateOut.
 * runExitAnimation is a static entry point to animateOut.
 */
package drabeto.forests.burning.bright.clean_battery;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;

import stats.event.core.log.store.PrefsStore;

import cleaner.core.base.feature.apps.AppCache;
import app.cleaner.main.core.apps.AppIconCache;

import else_.do_.do_.do_.battery_scan.BatteryDoneAnimationListener;

import support.animation.core.ProgressAnimator;

import java.util.ArrayList;
import java.util.Random;

import drabeto.forests.burning.bright.R;
import drabeto.forests.burning.bright.base.BaseFragment;

public class BatteryOptimizeDoneFragment extends BaseFragment {
    public View contentView;
    public ArrayList<String> cachedItems;
    public ProgressAnimator progressTask;
    public ProgressBar progressBar;
    public int pendingCount;
    public View rootView;

    @Override
    public void setWindowBackground() {
        getActivity().getWindow().setBackgroundDrawableResource(R.color.cpb_white);
    }

    // Shows the icon of the next cached package, sliding it up into place
    public static void animateIn(BatteryOptimizeDoneFragment fragment) {
        // Indexes from the end of the list, so only the last pendingCount items are shown, in
        // order. With 12 cached items and pendingCount 10, indices 2 through 11 appear; with 4
        // items, indices 0 through 3 appear.
        String packageName = fragment.cachedItems.get(fragment.cachedItems.size() - fragment.pendingCount);
        fragment.contentView.setBackground(AppIconCache.instance.getIcon(packageName));
        // Starts one view height below its place and ends in place. fillAfter keeps the final
        // position after the animation ends.
        TranslateAnimation translateAnim = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, fragment.contentView.getHeight(), Animation.ABSOLUTE, 0);
        AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(translateAnim);
        animationSet.addAnimation(alphaAnim);
        animationSet.setDuration(300);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new BatteryDoneAnimationListener(fragment));
        fragment.contentView.startAnimation(animationSet);
    }

    public void loadCachedItems() {
        // If nothing is cached or the list is empty, no animation starts and viewsCallback is
        // never called, so the page stays as it is.
        cachedItems = (ArrayList<String>) AppCache.of(getContext()).getObject("ACache");
        if (cachedItems != null && cachedItems.size() > 0) {
            // Caps the run at ten icons; for example, 25 cached names give pendingCount 10.
            pendingCount = cachedItems.size() > 10 ? 10 : cachedItems.size();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Once the activity is gone or finishing, nothing is started that onDestroy would miss.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    animateIn(BatteryOptimizeDoneFragment.this);
                    progressBar.setMax(1000);
                    progressTask = ProgressAnimator.create(0, 1000);
                    // Roughly 600 ms per icon, so ten icons fill the bar in 6000 ms. The bar's max
                    // is set to 1000 to match the animator's range.
                    progressTask.setDuration(pendingCount * 600);
                    progressTask.addUpdateListener(new ProgressAnimator.UpdateListener() {
                        @Override
                        public void onUpdate(final ProgressAnimator animator) {
                            progressBar.setProgress((int) animator.getAnimatedValue());
                        }
                    });
                    progressTask.start();
                }
            }, 500);
        }
    }

    public final void animateOut() {
        // Moves left by the view's full width while fading out, clearing the slot for the next
        // icon.
        TranslateAnimation moveAnim = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -contentView.getWidth(), Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(moveAnim);
        animationSet.addAnimation(alphaAnim);
        animationSet.setDuration(300);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The counter drops only after a slide-out finishes, so animateIn always reads the
                // next index in order.
                pendingCount -= 1;
                if (pendingCount > 0) {
                    animateIn(BatteryOptimizeDoneFragment.this);
                } else {
                    Bundle data = new Bundle();
                    // Random 8 to 14, capped at the cached list size; for example, 5 cached items
                    // and a roll of 11 give 5. A count passed in from the popup replaces this
                    // value.
                    int cleanCount = new Random().nextInt(7) + 8;
                    if (cleanCount > cachedItems.size()) {
                        cleanCount = cachedItems.size();
                    }
                    Bundle pageData = getArguments();
                    if (pageData != null && pageData.getBoolean("battery_optimization_popup_provide")) {
                        cleanCount = pageData.getInt("battery_optimization_count");
                    }
                    String headTitle = String.format(getString(R.string.battery_optimization_done_title), cleanCount);
                    data.putString("common_done_before_title", headTitle);
                    data.putString("common_done_title", getString(R.string.battery_optimized));
                    data.putString("common_done_describe", String.format(getString(R.string.battery_optimization_done_title), cleanCount));
                    // Records when the optimization finished under EXTRA_KEY_LAST_BATTERY_TIME.
                    PrefsStore.putLong("EXTRA_KEY_LAST_BATTERY_TIME", System.currentTimeMillis());
                    // Hands the finished-page texts to the host with page type 100.
                    viewsCallback.onViewsLoaded(data, 100, null);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentView.startAnimation(animationSet);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.battery_optimize_done_fragment, container, false);
        progressBar = rootView.findViewById(R.id.done_progress);
        contentView = rootView.findViewById(R.id.content_layout);
        viewCreated = true;
        loadCachedItems();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressTask != null) {
            progressTask.cancel();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host callback so a late animation end does not reach a detached activity.
        viewsCallback = null;
    }

    public static void runExitAnimation(BatteryOptimizeDoneFragment fragment) {
        fragment.animateOut();
    }
}
