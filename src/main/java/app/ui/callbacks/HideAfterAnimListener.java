/*
 * Clears a view's animation when that animation ends and resets the activity's animationStarted
 * flag, so the flag reads false once the run is over.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.animation.Animation;

import drabeto.forests.burning.bright.base.PermissionPromptActivity;

public class HideAfterAnimListener implements Animation.AnimationListener {
    public final PermissionPromptActivity activity;
    public final View view;

    public HideAfterAnimListener(PermissionPromptActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The finished animation is detached from the view before the flag is reset.
        view.clearAnimation();

        activity.animationStarted.set(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
