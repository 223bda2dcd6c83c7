package drabeto.forests.burning.bright.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import app.ui.callbacks.ViewsCallback;

/**
 * A page of an AbsBussinessActivity. viewsCallback is the hosting activity, through which the page
 * opens other pages.
 */
public class BaseFragment extends Fragment {
    public boolean isCleaning;
    public boolean isScanning;
    public boolean viewCreated;
    public ViewsCallback viewsCallback;

    // Hook: sets the window background this page wants; called each time the page is shown.
    public void setWindowBackground() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        viewsCallback = (ViewsCallback) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        setWindowBackground();
    }
}
