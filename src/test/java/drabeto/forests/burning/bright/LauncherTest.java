/*
 * Looks up the launch intent through the package manager, loads the class it names, and builds it
 * through create, start and resume. It then checks that the class is SplashActivity with its ad
 * host present and its progress bar shown.
 */
package drabeto.forests.burning.bright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts: the manifest's launcher activity comes up on its splash layout. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherActivityShowsSplashLayout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> type = Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), launch).setup().get();

        assertEquals("SplashActivity", type.getSimpleName());
        // isShown also needs every parent visible, so this proves the splash layout is on screen,
        // not only inflated.
        assertTrue(activity.findViewById(R.id.primary_ad_host) != null && activity.findViewById(R.id.progress_bar).isShown());
    }
}
