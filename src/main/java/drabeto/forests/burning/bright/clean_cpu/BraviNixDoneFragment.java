/*
 * Plays the closing animation of the CPU cooling flow and builds the arguments for its result
 * page. onCreateView reads the package list handed over by the scan page, measures icon spacing
 * and the screen's vertical center, fades the icon container in and then out, and posts an
 * IconFlyRunnable that gets this fragment. openDonePage fills random cooling figures and hands
 * them to the views callback, and onDestroy cancels the animations still held.
 */
package drabeto.forests.burning.bright.clean_cpu;

import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import app.bravinix.scan.IconFlyRunnable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

import drabeto.forests.burning.bright.R;
import drabeto.forests.burning.bright.base.BaseFragment;

public class BraviNixDoneFragment extends BaseFragment {

    public ConstraintLayout layout;
    public Handler handler;
    public Random random;
    // Packages of the icons to fly in
    public ArrayList<String> iconList;
    public int pendingCount;
    public int iconOffset;
    public int iconSpacingPx;
    public int iconCount;
    public int centerY;
    public int lastIconIndex;
    public View rootView;
    public View iconContainer;

    /**
     * Sets held here are cancelled in onDestroy; this class only creates the list.
     */
    public ArrayList<AnimationSet> runningAnimations;
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // Expects arguments holding the "iconList" list that BraviNixScanFragment.startClean builds.
        // Missing arguments throw here. An empty list leaves lastIconIndex at -1.
        rootView = inflater.inflate(R.layout.fragment_cpu_done, container, false);
        iconContainer = rootView.findViewById(R.id.done_anim_icons_container);
        iconList = (ArrayList<String>)getArguments().getSerializable("iconList");
        iconCount = iconList.size();
        lastIconIndex = iconCount - 1;

        fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.cpu_done_icon_fadein);
        fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.cpu_done_icon_fadeout);
        // Only the fade-in has a listener, so the container fades in, then out once, and stops.
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                iconContainer.startAnimation(fadeOutAnimation);
            }
        });

        iconContainer.startAnimation(fadeInAnimation);

        layout = rootView.findViewById(R.id.main_view);
        handler = new Handler();
        random = new Random();

        float density = getResources().getDisplayMetrics().density;
        // 50 dp in pixels, rounded: density 2.0 gives 100.5, which the cast turns into 100.
        iconSpacingPx = (int) ( 50 * density + 0.5 );

        centerY = getResources().getDisplayMetrics().heightPixels / 2;
        runningAnimations = new ArrayList<AnimationSet>();

        // Posted to the container's queue, so the runnable runs after onCreateView has returned.
        iconContainer.post(new IconFlyRunnable(this));
        isCleaning = true;

        return rootView;
    }

    @Override
    public void setWindowBackground()
    {
    }

    public final void openDonePage() {
        Bundle args = new Bundle();
        args.putString("common_done_before_title", getString(R.string.common_cool_done_before));
        DecimalFormat oneDecimal = new DecimalFormat("#.0");
        // A figure in [2.5, 7.5): Math.random() of 0.3 gives 4.0, which "#.0" formats as "4.0",
        // and the title shows it with a leading minus.
        double degreesDropped = 5 * Math.random() + 2.5;
        args.putString("common_done_before_describe", String.format(getString(R.string.common_cool_done_before_describe), oneDecimal.format(degreesDropped)));
        args.putString("common_done_title", "-" + String.format(getString(R.string.common_cool_wipe), oneDecimal.format(degreesDropped)));
        // The cooling description always gets the fixed 45, and 101 is stored as the current act.
        args.putString("common_done_describe", String.format(getString(R.string.common_cool_task_cooling), 45));
        args.putInt("common_done_current_act", 101);
        viewsCallback.onViewsLoaded(args, 100, null);
    }

    public void onDestroy() {
        super.onDestroy();

        if(!runningAnimations.isEmpty()) {
            for(AnimationSet animationSet : runningAnimations) {
                animationSet.cancel();
            }
        }
        // Cancelling the fade-in while it runs fires its end listener, which starts the fade-out,
        // so the fade-out has to be cancelled after it.
        fadeInAnimation.cancel();
        fadeOutAnimation.cancel();
    }

}
