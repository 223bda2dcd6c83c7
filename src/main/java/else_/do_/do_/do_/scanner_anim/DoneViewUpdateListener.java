package else_.do_.do_.do_.scanner_anim;

import android.animation.ValueAnimator;

import drabeto.forests.burning.bright.view.DoneView;

/**
 * Copies each animated value into doneView.progress and invalidates so the view redraws. The
 * animator must produce Float values, or the cast throws ClassCastException.
 */
public class DoneViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final DoneView doneView;

    @Override public void onAnimationUpdate(ValueAnimator animation) {

        this.doneView.progress = (Float) animation.getAnimatedValue();
        this.doneView.invalidate();
    }

    public DoneViewUpdateListener(DoneView doneView) {
        this.doneView = doneView;
    }
}
