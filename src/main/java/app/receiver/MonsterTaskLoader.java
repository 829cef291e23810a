/*
 * Starts one background HandlerThread when the class first loads and exposes its Handler, so
 * posted Runnables run in order on that single thread.
 */
package app.receiver;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Holds a handler running on the "monster-task-loader" background thread.
 */
public final class MonsterTaskLoader {

    public static final Handler handler;
    static {
        HandlerThread handlerThread = new HandlerThread("monster-task-loader");
        handlerThread.setPriority((Thread.MAX_PRIORITY));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }


    public static MonsterTaskLoader instance;

}
