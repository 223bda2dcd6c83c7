/*
 * When the animation ends, restarts the sweep animator from the beginning with scanning set and
 * sweepProgress reset to 0. Start, repeat and cancel go to the empty shared handlers.
 */
package else_.do_.do_.do_.scanner_anim;

import android.animation.Animator;

import drabeto.forests.burning.bright.view.ScannerView;

public class ScannerEndListener implements ScannerView.ScanAnimatorListener {

    public final ScannerView scannerView;

    @Override
    public void onAnimationCancel(Animator animator) {
        AnimatorCallbacks.handleCancel(this, animator);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The sweep is cancelled before its state is reset, so a sweep that is still running stops
        // before the fresh start.
        this.scannerView.sweepAnimator.cancel();

        scannerView.scanning = true;
        scannerView.sweepProgress = 0;

        this.scannerView.sweepAnimator.start();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        AnimatorCallbacks.handleRepeat(this, animator);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        AnimatorCallbacks.handleStart(this, animator);
    }


    public ScannerEndListener(ScannerView scannerView) {
        this.scannerView = scannerView;
    }
}
