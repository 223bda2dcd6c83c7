/*
 * Gives one shared handle to the private "launch_config" SharedPreferences file. It is opened when
 * LaunchConfigHolder is first used, so the application context must already exist by then.
 */
package app.apps;

import android.content.Context;
import android.content.SharedPreferences;

import drabeto.forests.burning.bright.CleanApplication;

/*
 * Singleton holding the "launch_config" preferences file.
 */
public class LaunchConfig {

    public static class LaunchConfigHolder {
        public static LaunchConfig instance = new LaunchConfig();
    }

    public SharedPreferences prefs;

    private LaunchConfig() {
        prefs = CleanApplication.getAppContext().getSharedPreferences("launch_config", Context.MODE_PRIVATE);
    }
}
