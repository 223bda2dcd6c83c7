/*
 * These tests cover the done pages that feature activities reach by page number: 1 is the scan,
 * 100 the done-before page and 101 the done page. Each test stores a last-run time in PrefsStore
 * to choose where the activity starts. It then steps the main looper in 100 ms slices until
 * currentPage reaches the expected page. Every check of a page also confirms that the fragment
 * attached in containerId is the one registered for it in fragments.
 */
package drabeto.forests.burning.bright.base;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import drabeto.forests.burning.bright.R;
import drabeto.forests.burning.bright.clean_momery.MemoryFasterActivity;
import drabeto.forests.burning.bright.clean_rubbish.RubbishCleanActivity;
import stats.event.core.log.store.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class CommonDonePagesTest {

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, MILLISECONDS);
    }

    static void idleUntilPage(AbsBussinessActivity activity, int page) {
        // Up to 100 slices of 100 ms, 10 s of looper time; it stops early when the page is reached
        // and fails on the assertion otherwise.
        for (int i = 0; i < 100 && activity.currentPage != page; i++) {
            idle(100);
        }
        assertEquals(page, activity.currentPage);
    }

    static String text(AbsBussinessActivity activity, int id) {
        TextView view = activity.findViewById(id);
        // Visibility is checked first, so a text sitting in a hidden view does not pass.
        assertEquals(View.VISIBLE, view.getVisibility());
        return view.getText().toString();
    }

    static BaseFragment shown(AbsBussinessActivity activity) {
        // Catches a currentPage that changed without the matching fragment being swapped into the
        // container.
        BaseFragment fragment = (BaseFragment) activity.getSupportFragmentManager().findFragmentById(activity.containerId);
        assertSame(activity.fragments.get(activity.currentPage), fragment);
        return fragment;
    }

    @Test
    public void aFinishedJobGoesThroughPage100ToTheResultPage() {
        // Finished an hour ago: the scan page opens and the boost runs.
        PrefsStore.putLong("EXTRA_KEY_LAST_MEMORY_TIME", System.currentTimeMillis() - 3600_000);
        // Stops at resume; visible() is called only after the page-1 checks.
        ActivityController<MemoryFasterActivity> controller = Robolectric.buildActivity(MemoryFasterActivity.class).create().start().resume();
        MemoryFasterActivity activity = controller.get();
        assertEquals(1, activity.currentPage);
        assertSame(activity.scanFragment, shown(activity));
        assertEquals(activity.getString(R.string.landing_more_1_title), activity.getSupportActionBar().getTitle());

        // The boost ends on page 100 with its texts (no describe: the plain one shows). Robolectric
        // moves the clock on while animations run, so the DoneView has drawn its mark by then.
        controller.visible();
        idleUntilPage(activity, 100);
        assertTrue(((CommonDoneBeforeFragment) shown(activity)).doneView.finished);
        // The same Bundle serves page 101, as assertSame checks below, so both pages take their
        // titles from one set of arguments.
        Bundle args = shown(activity).getArguments();
        assertEquals(activity.getString(R.string.common_cleaned), args.getString("common_done_before_title"));
        assertEquals(args.getString("common_done_before_title"), text(activity, R.id.tv_done_before_title));
        // No describe key is in the arguments, so the layout's default string is what shows.
        assertEquals(activity.getString(R.string.common_done_before_describe), text(activity, R.id.tv_done_before_describe));

        // Page 101 follows by itself.
        idleUntilPage(activity, 101);
        CommonDoneFragment done = (CommonDoneFragment) shown(activity);
        // 1.5 s more lets the done page fill its views before they are read.
        idle(1500);
        assertSame(args, done.getArguments());
        assertEquals(args.getString("common_done_title"), text(activity, R.id.tv_done_title));
        assertEquals(activity.getString(R.string.common_done_describe), text(activity, R.id.tv_done_describe));
        assertEquals(View.VISIBLE, done.rootView.findViewById(R.id.ll_header_container).getVisibility());
        assertEquals(View.VISIBLE, done.rootView.findViewById(R.id.layout_done).getVisibility());
        // The ad template went into contentLayout and was swapped out for the header (not premium).
        assertEquals(1, done.contentLayout.getChildCount());
        assertEquals(View.GONE, done.contentLayout.getChildAt(0).getVisibility());
        assertTrue(done.contentLayout.getPaddingTop() > 0);
    }

    @Test
    public void aFreshFinishOpensPage100AndBackLeavesOnlyFrom101() {
        // A junk run one minute old opens straight on page 100 with no scan, unlike the hour-old
        // memory run above.
        PrefsStore.putLong("EXTRA_KEY_LAST_JUNK_TIME", System.currentTimeMillis() - 60_000);
        RubbishCleanActivity activity = Robolectric.buildActivity(RubbishCleanActivity.class).setup().get();
        assertEquals(100, activity.currentPage);
        // Opened by the flag, without args: plain done texts.
        assertEquals(activity.getString(R.string.common_done_before_title), text(activity, R.id.tv_done_before_title));
        assertEquals(activity.getString(R.string.title_junks), activity.getSupportActionBar().getTitle());
        // Back is ignored on page 100.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // 3.5 s moves the activity on to the done page by itself, where back finishes it.
        idle(3500);
        assertTrue(shown(activity) instanceof CommonDoneFragment);
        assertEquals(activity.getString(R.string.common_done_title), text(activity, R.id.tv_done_title));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
