/*
 * Animation listener for a CommonDoneFragment. When its animation ends and the user is not
 * premium, it hides the first child of the fragment's content layout and shows the header and done
 * sections. Start and repeat events go to AnimationHelper.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.animation.Animation;

import app.ui.helpers.PremiumHelper;

import drabeto.forests.burning.bright.R;
import drabeto.forests.burning.bright.base.CommonDoneFragment;

public class DoneFragmentAnimListener implements FadeListener {

    public final CommonDoneFragment fragment;

    public DoneFragmentAnimListener(CommonDoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        AnimationHelper.handleAnimationStart(this, animation);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Premium users keep the layout as it is; for others, contentLayout needs at least one
        // child at this point.
        if (!PremiumHelper.isPremium()) {
            fragment.contentLayout.getChildAt(0).setVisibility(View.GONE);

            fragment.rootView.findViewById(R.id.ll_header_container).setVisibility(View.VISIBLE);
            fragment.rootView.findViewById(R.id.layout_done).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        AnimationHelper.handleAnimationRepeat(this, animation);
    }
}
