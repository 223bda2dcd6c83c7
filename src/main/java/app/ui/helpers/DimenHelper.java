package app.ui.helpers;

import drabeto.forests.burning.bright.CleanApplication;

public class DimenHelper {

    /**
     * Converts dp to pixels for the screen density.
     */
    public static int dpToPx(int dp) {
        float density = CleanApplication.getAppContext().getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
