/*
 * Wraps a CommonDoneBeforeFragment in a Runnable, so its static runDoneCheck can be posted or
 * scheduled to run later for that fragment.
 */
package app.ui.callbacks;

import drabeto.forests.burning.bright.base.CommonDoneBeforeFragment;

public class DoneBeforeRunnable implements Runnable {
    public final CommonDoneBeforeFragment fragment;

    public DoneBeforeRunnable(CommonDoneBeforeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CommonDoneBeforeFragment.runDoneCheck(fragment);
    }
}
