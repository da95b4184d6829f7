/*
 * Turns each reported app-not-responding event into a text dump of the threads that are BLOCKED or
 * TIMED_WAITING and have a non-empty stack. The dump is logged, and also handed to Crashlytics
 * when that was enabled at construction.
 */
package com.talvario.drivewell.managers;

import com.talvario.sdk.CLog;
import com.github.anrwatchdog.ANRError;
import com.github.anrwatchdog.ANRWatchDog;

import java.util.Map;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class AnrWatchDogManager implements ANRWatchDog.ANRListener {
    private static final String TAG = "AnrWatchDogManager";
    private final boolean mIsCrashLyticsEnabled;
    /**
     * Reused across reports and replaced at the end of each one.
     */
    private StringBuilder mThreadStateSb = new StringBuilder();
    public AnrWatchDogManager(boolean isCrashLyticsEnabled) {
        mIsCrashLyticsEnabled = isCrashLyticsEnabled;
    }

    @Override
    public void onAppNotResponding(ANRError error) {
        Map<Thread, StackTraceElement[]> allThreads = Thread.getAllStackTraces();
        mThreadStateSb.append("ANR WATCHDOG:").append("\n");

        for (Map.Entry<Thread, StackTraceElement[]> threadDump : allThreads.entrySet()) {
            if (threadDump.getValue() != null && threadDump.getValue().length > 0) {
                // Threads in any other state, including RUNNABLE and WAITING, are left out of the
                // dump.
                if (threadDump.getKey().getState().equals(Thread.State.BLOCKED) ||
                        threadDump.getKey().getState().equals(Thread.State.TIMED_WAITING)) {
                    mThreadStateSb.append("\n").append("Name: ").append(threadDump.getKey().getName()).append("\n");
                    mThreadStateSb.append("State: ").append(threadDump.getKey().getState()).append("\n");
                    for (int i = 0; i < threadDump.getValue().length; i++) {
                        mThreadStateSb.append(threadDump.getValue()[i]).append("\n");
                    }
                    mThreadStateSb.append("\n");
                }
            }
        }
        String exceptionLog = mThreadStateSb.toString();
        CLog.e(TAG, exceptionLog);
        if (mIsCrashLyticsEnabled) {
            // hand the thread dump to the crash reporter's log, timestamped relative to its start time
            FirebaseCrashlytics.getInstance().log(exceptionLog);
        }
        // A fresh builder keeps the next report from repeating this one's threads.
        mThreadStateSb = new StringBuilder();
    }
}
