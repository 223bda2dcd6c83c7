package drabeto.forests.burning.bright.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.callbacks.DoneBeforeRunnable;

import drabeto.forests.burning.bright.R;
import drabeto.forests.burning.bright.view.DoneView;

/**
 * Page 100: the args' common_done_before_title / _describe under a DoneView drawing its mark, then
 * on by itself to page 101 with the same args. Missing texts (no args when a flag opened this page
 * directly) show plain done texts.
 */
public class CommonDoneBeforeFragment extends BaseFragment {
    public View rootView;
    public DoneView doneView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_common_done_before, container, false);
        doneView = rootView.findViewById(R.id.done_before_view);
        Bundle args = getArguments() != null ? getArguments() : Bundle.EMPTY;
        ((TextView) rootView.findViewById(R.id.tv_done_before_title)).setText(
                args.getString("common_done_before_title", getString(R.string.common_done_before_title)));
        ((TextView) rootView.findViewById(R.id.tv_done_before_describe)).setText(
                args.getString("common_done_before_describe", getString(R.string.common_done_before_describe)));
        viewCreated = true;
        // The mark takes about 1.1 s to draw and fade in; the result page follows a little after.
        new Handler().postDelayed(new DoneBeforeRunnable(this), 2000);
        return rootView;
    }

    @Override
    public void setWindowBackground() {
        getActivity().getWindow().setBackgroundDrawableResource(R.color.white);
    }

    // Opens page 101 with this page's args, unless the page was left in the meantime.
    public static void runDoneCheck(CommonDoneBeforeFragment fragment) {
        if (fragment.isAdded()) {
            fragment.viewsCallback.onViewsLoaded(fragment.getArguments(), 101, null);
        }
    }
}
