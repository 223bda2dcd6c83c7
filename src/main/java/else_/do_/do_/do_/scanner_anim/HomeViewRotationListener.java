/*
 * Maps the animator fraction to a full turn of rotation and to an arc progress, then redraws. For
 * example, 0.5 gives 180 degrees.
 */
package else_.do_.do_.do_.scanner_anim;

import android.animation.ValueAnimator;

import drabeto.forests.burning.bright.view.HomeView;

public class HomeViewRotationListener implements ValueAnimator.AnimatorUpdateListener {

    public final HomeView homeView;

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

        float fraction = (Float) valueAnimator.getAnimatedValue();
        this.homeView.rotation = 360.0f * fraction;

        // The arc is active only strictly between 0.2 and 0.9 and is rescaled to 0–1, so 0.55
        // gives 0.5. Outside that range it is set to -1.
        if (fraction > 0.2d && fraction < 0.9d) {
            this.homeView.arcProgress = (fraction - 0.2f) / 0.7f;
        } else {
            this.homeView.arcProgress = -1.0f;
        }
        this.homeView.invalidate();
    }

    public HomeViewRotationListener(HomeView homeView) {
        this.homeView = homeView;
    }
}
