package app.ui.base;

/**
 * An ad template (not an Android Fragment): the layout an ad is shown in, its side margin in
 * pixels, and hooks told the ad's title and subtitle once it is shown.
 */
public abstract class BaseFragment {

    public abstract int getLayoutId();

    public int getMarginDp() {
        return 0;
    }

    public void onTitleSet(String title) {
    }

    public void onSubtitleSet(String subTitle) {
    }
}
