/*
 * Runs one background Runnable at a time under a five-second watchdog and reports back on the main
 * thread. A subclass passes its work to executeTask. The task, when done, calls postExecuteOnMain,
 * which cancels the watchdog and runs onPostExecute on the main looper. If the task outlasts the
 * timer, the timer shuts the pool down and calls onPostError instead. The constructor settles the
 * overseas flag once, from a cached property map or, failing that, from the system property read
 * by reflection.
 */
package daynight;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import util.AppUtils;

import com.vivo.livewallpaper.behavior.settings.SettingsValueMap;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import vivo.util.VLog;

public abstract class BaseManager {

    private static final String TAG = "BaseManager";
    public final Context context;
    public ThreadPoolExecutor executor;
    public TickTimer timer;
    public boolean overseas = false;

    public BaseManager(Context context) {
        String temp;
        // The shared map acts as a cache: a value read by reflection is stored back into it, so
        // later managers skip the reflective lookup.
        HashMap<String, String> PROPERTY_MAP = SettingsValueMap.map;
        if (PROPERTY_MAP != null && PROPERTY_MAP.containsKey("ro.vivo.product.overseas")) {
            temp = PROPERTY_MAP.get("ro.vivo.product.overseas");
        } else {
            temp = "no";
            try {
                Class<?> classType = Class.forName("android.os.SystemProperties");
                Method getStringMethod = classType.getDeclaredMethod("get", String.class, String.class);
                getStringMethod.setAccessible(true);
                // SystemProperties.get is static, hence the null receiver; if any step throws,
                // temp keeps its default "no".
                temp = (String) getStringMethod.invoke(null, "ro.vivo.product.overseas", "no");
                if (PROPERTY_MAP != null) {
                    PROPERTY_MAP.put("ro.vivo.product.overseas", temp);
                }
            } catch (Exception e) {
                AppUtils.e("ReflectionUnit", "getSystemProperties exception, e = " + e.getMessage());
            }
        }
        // Only the exact value "yes" makes this true; any other value, including a failed lookup,
        // gives false.
        this.overseas = "yes".equals(temp);
        this.context = context;
    }

    /**
     * 后台任务完成之后执行的函数
     */
    public abstract void onPostExecute();

    /**
     * 后台task超时执行的函数
     */
    public abstract void onPostError();

    /**
     * 执行后台task函数接口
     *
     * @param task 执行函数
     */
    public final void executeTask(Runnable task) {
        // A repeated call first shuts down the previous pool and cancels its countdown, so only
        // the newest task can reach onPostError; shutdown does not interrupt a task that is
        // already running, so the old one may still finish.
        if (timer == null) {
            timer = new TickTimer(5000, 5000);
        } else {
            closeThreadPool();
            timer.cancel();
        }
        if (executor == null) {
            VLog.d(TAG, "getFixedThreadPool()");
            // With an unbounded queue the pool never grows past its single core thread, so queued
            // tasks run one at a time; the 5 ms keep-alive only applies to extra threads.
            executor = new ThreadPoolExecutor(1, 5, 5, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }
        executor.execute(task);
        timer.start();
    }

    public final void closeThreadPool() {
        if (executor != null) {
            VLog.d(TAG, "closeThreadPool()");
            executor.shutdown();
            executor = null;
        }
    }

    private class TickTimer extends CountDownTimer {

        public TickTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onTick(long millisUntilFinished) {

        }

        /**
         * Fires 5000 ms after start unless postExecuteOnMain cancelled the countdown first.
         */
        public void onFinish() {
            closeThreadPool();
            onPostError();
        }
    }

    public final void postExecuteOnMain() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The timer is non-null here because executeTask creates it before any task runs.
                timer.cancel();
                onPostExecute();
            }
        });
    }
}
