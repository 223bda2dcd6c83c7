/*
 * Holds a fixed list of package names for other code to look up.
 */
package app.whitelist;

import java.util.Arrays;
import java.util.List;

/**
 * Preinstalled (system) packages that still count as user apps.
 */
public class WhitelistHolder {
    /**
     * Arrays.asList gives a fixed-size list, so add or remove throws; the field is not final and
     * can be reassigned.
     */
    public static List<String> names = Arrays.asList(
            "com.android.chrome",
            "com.android.vending",
            "com.google.android.gm",
            "com.google.android.youtube",
            "com.google.android.apps.maps",
            "com.google.android.apps.photos",
            "com.facebook.katana");
}
