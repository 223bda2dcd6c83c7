/*
 * Passes the end of a view animation on to the fragment's static fadeOut, with the fragment given
 * at construction; start and repeat events do nothing.
 */
package app.memory.anim;

import android.view.animation.Animation;

import drabeto.forests.burning.bright.clean_momery.MemoryFasterScanFragment;

/**
 * End of the memory icon's drop: the icon then lifts off and fades (MemoryFasterScanFragment.fadeOut).
 */
public class MemoryAnimationListener implements Animation.AnimationListener {

    public final MemoryFasterScanFragment fragment;

    public MemoryAnimationListener(MemoryFasterScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs once for each end of the animation this listener is set on.
        MemoryFasterScanFragment.fadeOut(fragment);
    }
}
