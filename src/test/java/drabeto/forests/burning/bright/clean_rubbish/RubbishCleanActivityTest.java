/*
 * Robolectric tests of the junk clean screen. The first test seeds junk on external storage and in
 * the app cache beside one photo that must survive. It runs the scan, clicks clean and checks the
 * deleted files, the size and time stored in prefs, and the result page title. The second test
 * checks that back and the toolbar's up button are refused with a toast while the scan runs.
 */
package drabeto.forests.burning.bright.clean_rubbish;

import static org.junit.Assert.*;

import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import drabeto.forests.burning.bright.R;
import drabeto.forests.burning.bright.clean_cpu.BraviNixActivityTest;
import stats.event.core.log.store.PrefsStore;

import static drabeto.forests.burning.bright.clean_cpu.BraviNixActivityTest.run;

@RunWith(RobolectricTestRunner.class)
public class RubbishCleanActivityTest {

    @Before
    public void fresh() {
        new BraviNixActivityTest().fresh();
    }

    /**
     * Writes size zero bytes at path under dir, creating missing parent folders.
     */
    static File file(File dir, String path, int size) throws Exception {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void junkIsScannedCleanedAndReported() throws Exception {
        File sd = Environment.getExternalStorageDirectory();
        // Sizes add up to 15000 bytes, the amount the clean should report.
        File[] junk = {file(sd, "a.tmp", 1000), file(sd, "logs/b.log", 2000), file(sd, "Download/c.apk", 3000),
                file(sd, "DCIM/.thumbnails/d.jpg", 4000), file(RuntimeEnvironment.getApplication().getCacheDir(), "e.bin", 5000)};
        // A plain DCIM photo, outside .thumbnails, is not junk and must be kept.
        File kept = file(sd, "DCIM/photo.jpg", 6000);
        RubbishCleanActivity activity = Robolectric.buildActivity(RubbishCleanActivity.class).setup().get();
        RubbishScanFragment scan = activity.scanFragment;
        // The scan must be over within 3500, with the clean button shown.
        run(3500);
        assertFalse(scan.isScanning);
        assertEquals(View.VISIBLE, scan.cleanButton.getVisibility());

        scan.cleanButton.performClick();
        run(1500);
        for (File file : junk) {
            assertFalse(file.getPath(), file.exists());
        }
        assertTrue(kept.exists());
        // Stored in MB: 15000 / 1048576 is about 0.0143, computed the same way so the delta can be
        // 0.
        assertEquals(15000 / (1024f * 1024f), PrefsStore.getPrefs().getFloat("last_clean_size", -1), 0f);
        assertTrue(PrefsStore.getPrefs().contains("EXTRA_KEY_LAST_JUNK_TIME"));
        assertTrue(activity.currentPage >= 100);
        // With one decimal, 0.0143 shows as "0.0" in the title.
        assertEquals(activity.getString(R.string.junk_cleaned_size, "0.0"),
                activity.fragments.get(activity.currentPage).getArguments().getString("common_done_title"));
    }

    @Test
    public void backAndUpAreBlockedWhileScanning() {
        RubbishCleanActivity activity = Robolectric.buildActivity(RubbishCleanActivity.class).setup().get();
        activity.onBackPressed();
        // The toolbar's up button is its ImageButton child, so this clicks up.
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) {
                activity.toolbar.getChildAt(i).performClick();
            }
        }
        assertFalse(activity.isFinishing());
        // One toast for back and one for up.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.junk_scanning_wait), ShadowToast.getTextOfLatestToast());
    }
}
