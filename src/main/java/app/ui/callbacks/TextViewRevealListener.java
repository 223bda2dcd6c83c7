/*
 * Reveals a TextView when its animation ends by making it VISIBLE; start and repeat events go to
 * AnimationHelper.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import drabeto.forests.burning.bright.base.CommonDoneFragment;

public class TextViewRevealListener implements FadeListener {

    public final TextView textView;

    public TextViewRevealListener(CommonDoneFragment fragment, TextView textView)
    {
        this.textView = textView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        AnimationHelper.handleAnimationStart(this, animation);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Visibility is set only at the end, so the text appears after the animation has finished
        // rather than during it.
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        AnimationHelper.handleAnimationRepeat(this, animation);
    }
}
