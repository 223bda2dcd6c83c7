package app.bravinix.scan;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import app.cleaner.main.core.apps.AppIconCache;

import drabeto.forests.burning.bright.clean_cpu.BraviNixDoneFragment;

/**
 * Flies the cleaned apps' icons, one after the other, from the bottom of the page into its middle,
 * shrinking and fading; the end of the last one opens the done page. With no icons the done page
 * opens at once.
 */
public class IconFlyRunnable implements Runnable {

    public final BraviNixDoneFragment doneFragment;

    public IconFlyRunnable(BraviNixDoneFragment doneFragment) {
        this.doneFragment = doneFragment;
    }

    @Override
    public void run() {
        final BraviNixDoneFragment f = doneFragment;
        if (f.iconCount == 0) {
            f.openDonePage();
            return;
        }
        int width = f.layout.getWidth();
        // The left edge that centres an icon across the page: where every icon ends.
        f.iconOffset = (width - f.iconSpacingPx) / 2;
        for (int i = 0; i < f.iconCount; i++) {
            final ImageView icon = new ImageView(f.getContext());
            icon.setImageDrawable(AppIconCache.instance.getIcon(f.iconList.get(i)));
            // Unconstrained, so it sits at the top left corner; the animation moves it from there.
            f.layout.addView(icon, new ConstraintLayout.LayoutParams(f.iconSpacingPx, f.iconSpacingPx));

            // Starts just below the page at a random x and ends at the middle of the screen.
            float fromX = f.random.nextInt(Math.max(1, width - f.iconSpacingPx));
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(new TranslateAnimation(fromX, f.iconOffset, f.layout.getHeight(), f.centerY - f.iconSpacingPx));
            set.addAnimation(new ScaleAnimation(1f, 0.3f, 1f, 0.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
            set.addAnimation(new AlphaAnimation(1f, 0f));
            set.setDuration(800);
            // Each icon leaves 150 ms after the one before, so the last one ends last.
            set.setStartOffset(150L * i);
            final int index = i;
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    icon.setVisibility(View.INVISIBLE);
                    if (index == f.lastIconIndex) {
                        f.openDonePage();
                    }
                }
            });
            f.runningAnimations.add(set);
            icon.startAnimation(set);
        }
    }
}
