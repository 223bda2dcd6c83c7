/*
 * On each repeat, drops all pending points and sets restartPending on the scanner view. Start and
 * cancel go to the empty shared handlers, and the end callback does nothing.
 */
package else_.do_.do_.do_.scanner_anim;

import android.animation.Animator;

import drabeto.forests.burning.bright.view.ScannerView;

public class ScannerRepeatCancelListener implements ScannerView.ScanAnimatorListener {

    public final ScannerView scannerView;

    @Override
    public void onAnimationStart(Animator animator) {
        AnimatorCallbacks.handleStart(this, animator);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        AnimatorCallbacks.handleCancel(this, animator);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        // The points are cleared before the flag is set, so the view sees an empty pending list
        // once restartPending is true.
        scannerView.pendingPoints.clear();
        scannerView.restartPending = true;
    }

    public ScannerRepeatCancelListener(ScannerView scannerView) {
        this.scannerView = scannerView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }
}
