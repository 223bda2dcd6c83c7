// Stand-in for the thread kit of the outside base library: background work on a thread pool, delayed
// work on the main thread.
package lib.base.kit.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    // Runs the task off the main thread.
    public static void execute(Runnable task) {
        executor.execute(task);
    }

    // Runs the task on the main thread after delay ms.
    public static void postDelayed(long delay, Runnable task) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delay);
    }

    // Same as postDelayed.
    public static void schedule(long delay, Runnable task) {
        postDelayed(delay, task);
    }
}
