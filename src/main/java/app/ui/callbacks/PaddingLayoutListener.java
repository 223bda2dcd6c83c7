/*
 * Waits through global layout passes until the LinearLayout has a first child, then gives the view
 * a 10dp top padding and unregisters itself.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import app.ui.helpers.DimenHelper;

import drabeto.forests.burning.bright.base.CommonDoneFragment;

public class PaddingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LinearLayout layout;
    public final View view;

    public PaddingLayoutListener(CommonDoneFragment fragment, LinearLayout layout, View view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        if(layout.getChildAt(0) != null) {
            view.setPadding(0, DimenHelper.dpToPx(10), 0, 0);
            // Removing the listener makes the padding apply once; it has to be the same view
            // observer the listener was added to.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
