/*
 * Common type for this package's fade listeners; it adds nothing to AnimationListener.
 */
package app.ui.callbacks;

import android.view.animation.Animation;

public interface FadeListener extends Animation.AnimationListener {
}
