/*
 * When the animation ends, marks the done view finished, shows its result, resets its state and
 * starts its fade animator, in that order, on the same view.
 */
package else_.do_.do_.do_.scanner_anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import drabeto.forests.burning.bright.view.DoneView;

public class DoneViewAnimatorEndListener extends AnimatorListenerAdapter {

    public final DoneView doneView;

    @Override public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        this.doneView.finished = true;
        this.doneView.showResult();
        this.doneView.resetState();
        this.doneView.fadeAnimator.start();
    }

    public DoneViewAnimatorEndListener(DoneView doneView) {

        this.doneView = doneView;
    }
}
