/*
 * Shows a TextView when its animation ends by making it VISIBLE; start and repeat events go to
 * AnimationHelper.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import drabeto.forests.burning.bright.base.CommonDoneFragment;

public class TextViewShowListener implements FadeListener {
    public final TextView textView;

    public TextViewShowListener(CommonDoneFragment fragment, TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        AnimationHelper.handleAnimationStart(this, animation);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Setting VISIBLE only here keeps the text hidden for the whole animation.
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        AnimationHelper.handleAnimationRepeat(this, animation);
    }
}
