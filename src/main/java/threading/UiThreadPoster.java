package threading;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands work from a background thread back to the main (UI) thread.
 */
public final class UiThreadPoster {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private UiThreadPoster() {
    }

    /**
     * Queues the runnable on the main thread's looper.
     */
    public static void post(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }
}
