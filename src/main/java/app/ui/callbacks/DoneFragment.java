/*
 * Page fragment for the done screen that supplies the ad_main_done layout; getMarginDp returns
 * 25dp already converted to pixels by DimenHelper.
 */
package app.ui.callbacks;

import app.ui.base.BaseFragment;

import app.ui.helpers.DimenHelper;

import drabeto.forests.burning.bright.R;
import drabeto.forests.burning.bright.base.CommonDoneFragment;

public class DoneFragment extends BaseFragment {

    public DoneFragment(CommonDoneFragment commonDoneFragment) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad_main_done;
    }

    @Override
    public int getMarginDp() {
        return DimenHelper.dpToPx(25);
    }
}
