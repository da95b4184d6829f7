/*
 * Gives the SDK monitored background threads and timed latch waits that log when work runs longer
 * than set thresholds. A MonitoredHandlerThread installs a LooperMonitor as its looper's message
 * printer once the looper is prepared. A MonitoredHandler names the next message by passing an
 * event string through that thread to the monitor. The monitor times the ">>>" and "<<<" lines the
 * looper prints around each dispatched message. timedAwait applies the same local or network
 * threshold pairs to a CountDownLatch wait. getScheduler picks an Rx scheduler bound to the
 * current thread's looper or the main one.
 */
package com.talvario.sdk.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Printer;

import com.talvario.sdk.CLog;
import com.talvario.sdk.Clock;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ConcurrentUtils {
    /**
     * Local work is judged against the two LOCAL values and network work against the two longer
     * NETWORK values, both in milliseconds.
     */
    public static final long SHORT_LOCAL_DELAY = 2000; // 2 secs
    public static final long SHORT_NETWORK_DELAY = 8000; // 8 secs
    public static final long LONG_LOCAL_DELAY = 5000; // 5 secs
    public static final long LONG_NETWORK_DELAY = 15000; // 15 secs

    public static boolean VERBOSE_LATCH_AWAIT = false;
    public static boolean VERBOSE_HANDLER_EVENTS = false;
    /**
     * This is read only in onLooperPrepared, so it must be set before a MonitoredHandlerThread
     * starts to take effect on it.
     */
    public static boolean CRASH_ON_INCORRECT_NETWORK_USE = false;

    public static void disallowNetwork() {
        Thread t = Thread.currentThread();
        CLog.i(t.getName(), "disallowing network operations on thread");
        // A StrictMode thread policy applies only to the calling thread. Any network call on this
        // thread is logged and then ends the process.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyLog().penaltyDeath().build());
    }

    public static class LooperMonitor implements Printer {

        /**
         * event and startTime are written by println on the looper thread and by setEvent from
         * whichever thread calls it.
         */
        private String event;
        private long startTime;
        private final long shortDelay;
        private final long longDelay;

        public LooperMonitor(long shortDelay, long longDelay) {
            this.shortDelay = shortDelay;
            this.longDelay = longDelay;
        }

        @Override
        public void println(String x) {
            if (x != null) {
                long now = Clock.uptimeMillis();
                // Printer callbacks run on the looper's own thread.
                boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
                // The looper prints a ">>>" line before dispatching each message and a "<<<" line
                // after it. Any other text falls to the error branch.
                if (x.startsWith(">>>")) {
                    startTime = now;
                    if (!isMainThread)
                        CLog.v(tag(), x + " now=" + now);

                } else if (x.startsWith("<<<")) {
                    long delta = now - startTime;

                    // startTime > 0 drops a "<<<" with no recorded start. With the local pair
                    // 2000/5000, a 6000 ms message logs a warning and a 3000 ms one logs verbose
                    // "Long running". A 500 ms one is logged only when VERBOSE_HANDLER_EVENTS is
                    // set and the looper is not the main one.
                    if ((startTime > 0) && (VERBOSE_HANDLER_EVENTS || ( delta > shortDelay))) {
                        String where = "event=" + event + " delay=" + delta;
                        if (delta > longDelay)
                            CLog.w(tag(), "Long running " + where);
                        else if (delta > shortDelay)
                            CLog.v(tag(), "Long running " + where);
                        else if (!isMainThread)
                            CLog.v(tag(), where);
                    }
                    // Both are cleared so an event name labels just the one message it was set
                    // for.
                    startTime = 0;
                    event = null;

                } else {
                    CLog.e(tag(), "Unexpected msg: " + x);
                }
            }
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public String tag() {
            // The thread name serves as the tag, so each monitored thread's log lines carry its
            // own name.
            return Thread.currentThread().getName();
        }
    }

    public static class MonitoredHandler extends Handler {
        final String TAG;

        public MonitoredHandler(String TAG, Looper looper) {
            super(looper);
            this.TAG = TAG;
        }

        public void setEvent(String event) {
            CLog.v(TAG, event);
            // The cast requires this handler's looper to belong to a MonitoredHandlerThread; any
            // other thread throws ClassCastException.
            MonitoredHandlerThread thread = (MonitoredHandlerThread) getLooper().getThread();
            thread.setEvent(event);
        }
    }

    public static class MonitoredHandlerThread extends HandlerThread {
        private final boolean isNetworkPermitted;
        private final LooperMonitor monitor;

        public MonitoredHandlerThread(String name, boolean isNetworkPermitted) {
            // Network-permitted threads get the 8 s / 15 s pair, others the 2 s / 5 s pair.
            this(name, isNetworkPermitted, isNetworkPermitted ? SHORT_NETWORK_DELAY : SHORT_LOCAL_DELAY,
                    isNetworkPermitted ? LONG_NETWORK_DELAY : LONG_LOCAL_DELAY);
        }

        public MonitoredHandlerThread(String name, boolean isNetworkPermitted, long shortDelay, long longDelay) {
            super(name);
            this.isNetworkPermitted = isNetworkPermitted;
            monitor = new LooperMonitor(shortDelay, longDelay);
        }

        @Override
        public void onLooperPrepared() {
            super.onLooperPrepared();
            // onLooperPrepared runs on the new thread before its loop starts, so disallowNetwork
            // sets the policy on that thread.
            if (!isNetworkPermitted && CRASH_ON_INCORRECT_NETWORK_USE)
                disallowNetwork();
            getLooper().setMessageLogging(monitor);
        }

        public void setEvent(String event) {
            monitor.setEvent(event);
        }
    }

    private static long sTimedAwaitCounter = 1;

    public static boolean timedAwait(CountDownLatch latch, String tag, String msg) throws InterruptedException {
        return timedAwait(latch, tag, msg, 10, TimeUnit.SECONDS, false);
    }

    /**
     * Wait some time on a CountDownLatch and log if the time taken to wait exceeds some thresholds.
     * @param latch The latch
     * @param tag Class to identify this particular call in the logs
     * @param msg Message for this particular call
     * @param timeout The same as for CountdownLatch#await
     * @param timeUnit The same as for CountdownLatch#await
     * @param isNetworkCall Whether this call is involved in a network operation
     * @return Whether the countdown latch reached zero before the timeout (the same as CountdownLatch#await())
     * @throws InterruptedException if interrupted while waiting
     */
    public static boolean timedAwait(CountDownLatch latch, String tag, String msg, long timeout, TimeUnit timeUnit, boolean isNetworkCall) throws InterruptedException {

        long start = Clock.elapsedRealtime();
        long id;
        // The class lock gives concurrent waits distinct ids, which cycle through 1 to 1023 and
        // then restart at 1.
        synchronized (ConcurrentUtils.class) {
            id = sTimedAwaitCounter;
            sTimedAwaitCounter++;
            if (sTimedAwaitCounter >= 1024)
                sTimedAwaitCounter = 1;
        }

        msg += " id=" + id;

        CLog.v(tag, msg + " waiting");

        // await returns false on timeout. Logging below runs either way, and the result is passed
        // back unchanged.
        boolean result = latch.await(timeout, timeUnit);

        long delay = Clock.elapsedRealtime() - start;

        msg += " delay=" + delay;

        long shortDelay = isNetworkCall ? SHORT_NETWORK_DELAY : SHORT_LOCAL_DELAY;
        long longDelay = isNetworkCall ? LONG_NETWORK_DELAY : LONG_LOCAL_DELAY;

        // A local wait of 6000 ms logs a warning and one of 3000 ms logs info. A wait of 1000 ms
        // logs verbose unless VERBOSE_LATCH_AWAIT raises it to info.
        if (delay > longDelay)
            CLog.w(tag, msg);
        else if (delay > shortDelay)
            CLog.i(tag, msg);
        else if (VERBOSE_LATCH_AWAIT)
            CLog.i(tag, msg);
        else
            CLog.v(tag, msg);

        return result;
    }

    public static Scheduler getScheduler() {
        // On a HandlerThread the scheduler posts to that thread's own looper. A null looper throws
        // instead of falling back to the main thread.
        if (Thread.currentThread() instanceof HandlerThread) {
            HandlerThread thread = (HandlerThread) Thread.currentThread();
            Looper looper = thread.getLooper();
            if (looper == null)
                throw new NullPointerException("looper == null");
            return AndroidSchedulers.from(looper);
        } else {
            // returns the main loop scheduler
            return AndroidSchedulers.mainThread();
        }
    }
}
