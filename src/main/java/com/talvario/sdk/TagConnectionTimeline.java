package com.talvario.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * The steps of one tag connection, each with the milliseconds since the connection's timer was
 * first started, and the connection's step timeout: startTimer arms a timeout for the step now
 * waited for, a mark (progress) or stop disarms it, and a timeout that fires drops the
 * connection.
 */
class TagConnectionTimeline {

    private static final String TAG = "TagConnectionTimeline";

    private final TagConnectionManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final StringBuilder steps = new StringBuilder();
    private long startElapsed = -1;
    private String waitingFor;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            String step;
            synchronized (TagConnectionTimeline.this) {
                step = waitingFor;
                waitingFor = null;
            }
            if (step == null) {
                return;
            }
            CLog.w(TAG, "timeout waiting for " + step + " timeline=" + TagConnectionTimeline.this);
            manager.disconnect2();
        }
    };

    TagConnectionTimeline(TagConnectionManager manager) {
        this.manager = manager;
    }

    private void add(String step) {
        if (startElapsed < 0) {
            startElapsed = SystemClock.elapsedRealtime();
        }
        if (steps.length() > 0) {
            steps.append(' ');
        }
        steps.append(step).append('@').append(SystemClock.elapsedRealtime() - startElapsed);
    }

    public synchronized void startTimer(long delayMs, String step) {
        handler.removeCallbacks(timeout);
        add(step);
        waitingFor = step;
        handler.postDelayed(timeout, delayMs);
    }

    public synchronized void mark(String step) {
        handler.removeCallbacks(timeout);
        waitingFor = null;
        add(step);
    }

    /**
     * Disarms the timeout and logs the connection's steps; the next startTimer begins a new
     * timeline.
     */
    public synchronized void stop() {
        handler.removeCallbacks(timeout);
        waitingFor = null;
        if (steps.length() > 0) {
            CLog.i(TAG, "connection timeline: " + steps);
        }
        steps.setLength(0);
        startElapsed = -1;
    }

    @Override
    public synchronized String toString() {
        return steps.toString();
    }
}
