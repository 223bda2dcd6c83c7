package cleaner.core.base.feature.apps;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Objects kept as files (Java serialization) in the app's cache folder, one file per key.
 */
public class AppCache {
    public final File dir;

    public AppCache(File dir) {
        this.dir = dir;
    }

    public static AppCache of(Context context) {
        return new AppCache(context.getCacheDir());
    }

    /**
     * Stores a serializable object (callers pass their lists typed as List) under the key.
     */
    public void putObject(String key, Object value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The object stored under the key, or null when there is none.
     */
    public Object getObject(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
