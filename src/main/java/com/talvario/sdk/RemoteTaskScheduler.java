package com.talvario.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.NotMainThreadException;
import com.talvario.sdk.types.QueuedNetworkCallback;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton to ensure we don't overload the server with too many concurrent tasks.
 *
 * All functions MUST be called on the main thread.
 */
public class RemoteTaskScheduler {
    /**
     * Per-tag bookkeeping. lastRunTime stays 0 until a run of that tag ends without
     * dontUpdateLastRunTime. active is cleared only in taskEnded.
     */
    public class TaskState {
        long lastRunTime = 0;
        boolean active = true; // active from creation until the task ends
    }

    private static final String TAG = "RemoteTaskScheduler";

    private static RemoteTaskScheduler instance;
    private static final long FORCE_RATE_LIMIT_MS = 1000 * 20;   // 20 seconds

    final int maxConcurrentTasks = 2;

    /**
     * Keyed by task tag. Entries are never removed, so a tag keeps its state for the life of the
     * singleton. pendingTasks is FIFO: tasks are appended at the back and started from the front.
     */
    final Map taskStates;
    final Deque pendingTasks;

    /**
     * Incremented when a task is handed to the executor and decremented in taskEnded. All callers
     * run on the main thread, so there is no locking.
     */
    int runningCount = 0;


    /**
     * Starts at most one queued task per call. Each call from runTask, runUniqueTask or taskEnded
     * fills at most one slot.
     */
    private void startNextTask() {
        if (runningCount >= maxConcurrentTasks) {
            CLog.v(TAG, "Cannot run another concurrent task: too busy");
            return;
        }
        if (pendingTasks.size() > 0) {
            AppServerAsyncTask<Void, ?> nextTask =
                    (AppServerAsyncTask<Void, ?>) pendingTasks.removeFirst();
            TaskState state = (TaskState) taskStates.get(nextTask.tag);
            // A forced task can be queued while its state is inactive. Marking it active here
            // makes runTask skip further non-forced requests for the tag while this one runs.
            state.active = true; // always make it active
            CLog.v(TAG, "Starting " + nextTask.tag);
            // The thread pool executor lets tasks run in parallel; the default serial executor
            // would run them one after another.
            nextTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            runningCount++;
        } else {
            CLog.v(TAG, "Cannot run another concurrent task: no more tasks");
        }
    }

    private RemoteTaskScheduler(Context ctx) {
        taskStates = new HashMap();
        pendingTasks = new ArrayDeque();
    }

    /**
     * Synchronized so lazy creation happens once even if called off the main thread. ctx is not
     * kept.
     */
    public synchronized static RemoteTaskScheduler get(Context ctx) {
        if (instance == null) {
            instance = new RemoteTaskScheduler(ctx);
        }
        return instance;
    }

    public void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            CLog.w(TAG, "checkMainThread");
            throw new NotMainThreadException();
        }
    }

    /**
     * Queues the task unless it is already active or queued, or, with {@link Delay#OK}, it ran
     * within the last 20 seconds. {@link Delay#FORCED} always queues the task.
     *
     * @return true if the task was queued
     */
    public boolean runTask(AppServerAsyncTask<?,?> task, Delay network, QueuedNetworkCallback<?> callback) {
        checkMainThread();
        TaskState state = (TaskState) taskStates.get(task.tag);
        if (state != null) { // the task has been active
            boolean forced = (network == Delay.FORCED); // always run
            if (!forced) {
                if (state.active) {
                    CLog.d(TAG, "Not running " + task.tag + " because currently active or in queue");
                    if (callback != null) {
                        callback.skipped();
                    }
                    return false;
                } else if (network == Delay.OK) {
                    // Example: a run ended at 100000 ms. A call at 115000 gives delta 15000 <
                    // 20000 and is skipped; a call at 120000 is queued. With lastRunTime 0 the
                    // delta is never under the limit.
                    long delta = Clock.now() - state.lastRunTime;
                    if (delta < FORCE_RATE_LIMIT_MS) {
                        CLog.d(TAG, "Not running " + task.tag + " because recently ran");
                        if (callback != null) {
                            callback.skipped();
                        }
                        return false;
                    }
                }
            } else {
                CLog.d(TAG, "Running " + task.tag + " because forced");
            }
        } else {
            // add it to the map
            taskStates.put(task.tag, new TaskState());
        }
        pendingTasks.addLast(task);
        if (callback != null) {
            callback.enqueued();
        }
        startNextTask();
        return true;
    }

    public void runUniqueTask(AppServerAsyncTask<?, ?> task, QueuedNetworkCallback<?> callback) {
        checkMainThread();

        // Skips the state checks of runTask and always overrides the task's state.
        taskStates.put(task.tag, new TaskState());
        pendingTasks.addLast(task);
        if (callback != null) {
            callback.enqueued();
        }
        startNextTask();
    }

    public void taskEnded(String tag, boolean dontUpdateLastRunTime) {
        CLog.v(TAG, "taskEnded " + tag);
        checkMainThread();
        TaskState state = (TaskState) taskStates.get(tag);
        // A tag never passed to runTask or runUniqueTask leaves runningCount unchanged.
        if (state == null) {
            CLog.v(TAG, "Some other task ended " + tag);
            // nothing to do
        } else {
            runningCount--;
            if (runningCount < 0) {
                // Ending more tasks than were started is treated as a programming error.
                throw new IllegalStateException("RemoteTaskScheduler has negative number of tasks "
                        + runningCount);
            }
            state.active = false;
            if (!dontUpdateLastRunTime) {
                state.lastRunTime = Clock.now();
            }
            startNextTask();
        }
    }
}
