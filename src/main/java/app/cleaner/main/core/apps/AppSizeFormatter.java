/*
 * Turns a byte count into short text with one decimal, stepping up through KB, MB and GB, and
 * stopping at TB.
 */
package app.cleaner.main.core.apps;

import java.util.Locale;

public class AppSizeFormatter {

    /**
     * A byte count as text, e.g. 512 B, 3.4 KB, 12.0 MB, 1.2 GB.
     */
    public static String format(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        // E.g. 5,000,000 bytes gives 4882.8 KB, then 4.8 MB; anything past TB stays in TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
