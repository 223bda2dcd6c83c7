/*
 * Makes the activity's promptView visible as its animation starts, so the view is drawn while it
 * animates. End and repeat events go to AnimationHelper, which ignores them.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.animation.Animation;

import drabeto.forests.burning.bright.base.PermissionPromptActivity;

public class PermissionPromptAnimListener implements FadeListener {
    public final PermissionPromptActivity activity;

    public PermissionPromptAnimListener(PermissionPromptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Visibility is set at start rather than at end because a view that is not visible would
        // not show its animation.
        activity.promptView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AnimationHelper.handleAnimationEnd(this, animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        AnimationHelper.handleAnimationRepeat(this, animation);
    }
}
