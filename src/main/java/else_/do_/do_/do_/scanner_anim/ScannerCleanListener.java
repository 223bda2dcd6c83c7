/*
 * When the scanner animation ends and a callback is set, saves the owner's trash size under
 * last_clean_size and then finishes the owner. Start, repeat and cancel go to the empty shared
 * handlers.
 */
package else_.do_.do_.do_.scanner_anim;

import android.animation.Animator;

import stats.event.core.log.store.PrefsStore;

import app.cleaner.main.core.clean_scan.CleanScanSink;

import drabeto.forests.burning.bright.view.ScannerView;

public class ScannerCleanListener implements ScannerView.ScanAnimatorListener {

    public final ScannerView scannerView;

    @Override public void onAnimationEnd(Animator animation) {

        ScannerView.ScanEndCallback callback = this.scannerView.callback;
        if (callback != null) {
            // The cast assumes the callback is a CleanScanSink; any other ScanEndCallback throws
            // ClassCastException.
            float trashSize = ((CleanScanSink) callback).owner.trashSizer.getTrashSize();
            // commit() returns only after the value is written, so the size is stored before
            // finish() runs.
            PrefsStore.getPrefs().edit().putFloat("last_clean_size", trashSize).commit();
            ((CleanScanSink) callback).owner.finish();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        AnimatorCallbacks.handleCancel(this, animation);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        AnimatorCallbacks.handleRepeat(this, animation);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        AnimatorCallbacks.handleStart(this, animation);
    }

    public ScannerCleanListener(ScannerView scannerView) {
        this.scannerView = scannerView;

    }
}
