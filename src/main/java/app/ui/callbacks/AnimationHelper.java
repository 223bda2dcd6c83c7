/*
 * Shared targets that the FadeListener classes forward their unused animation callbacks to; every
 * method body is empty, so forwarding has no effect.
 */
package app.ui.callbacks;

import android.view.animation.Animation;

public final class AnimationHelper {
    public static void handleAnimationEnd(FadeListener fadeListener, Animation animation) {
    }

    public static void handleAnimationStart(FadeListener fadeListener, Animation animation) {
    }

    public static void handleAnimationRepeat(FadeListener fadeListener, Animation animation) {
    }
}
