/*
 * Static empty start, repeat and cancel handlers that the scanner listeners forward to; they
 * ignore both arguments, so any callback routed here has no effect.
 */
package else_.do_.do_.do_.scanner_anim;

import android.animation.Animator;

import drabeto.forests.burning.bright.view.ScannerView;

// No-op default handlers shared by the scanner animator listeners.
public final class AnimatorCallbacks {

    public static void handleCancel(ScannerView.ScanAnimatorListener listener, Animator animator) {
    }

    public static void handleRepeat(ScannerView.ScanAnimatorListener listener, Animator animator) {
    }

    public static void handleStart(ScannerView.ScanAnimatorListener listener, Animator animator) {
    }
}
