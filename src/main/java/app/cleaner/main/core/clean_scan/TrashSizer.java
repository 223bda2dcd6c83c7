package app.cleaner.main.core.clean_scan;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Finds the junk files of external storage and of the app's cache folders (*.tmp, *.log, *.apk,
 * and everything in thumbnail and cache folders), adds up their size and deletes them on clean.
 */
public class TrashSizer {

    public Context context;
    // The junk found; a set, as the app's external cache lies inside external storage
    public Set<File> junkFiles = new LinkedHashSet<>();
    public long junkBytes;

    public TrashSizer(Context context) {
        this.context = context;
    }

    // Walks the folders; slow, so run it off the main thread
    public void scan() {
        walk(Environment.getExternalStorageDirectory(), false);
        walk(context.getCacheDir(), true);
        walk(context.getExternalCacheDir(), true);
    }

    // inJunkFolder: the folder lies in a cache or thumbnail folder, so all its files are junk
    public void walk(File dir, boolean inJunkFolder) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                walk(file, inJunkFolder || name.contains("thumbnail") || name.equals("cache") || name.equals(".cache"));
            } else if (inJunkFolder || name.endsWith(".tmp") || name.endsWith(".log") || name.endsWith(".apk")) {
                if (junkFiles.add(file)) {
                    junkBytes += file.length();
                }
            }
        }
    }

    // Size of the junk found, in MB; it stays the same after the clean
    public float getTrashSize() {
        return junkBytes / (1024f * 1024f);
    }

    // Deletes the junk found
    public void clean() {
        for (File file : junkFiles) {
            file.delete();
        }
    }
}
