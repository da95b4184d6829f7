/*
 * Tracks whether the tag is DISCONNECTED, in POOR_CONNECTION or CONNECTED, and which MAC address
 * it belongs to. Both values are published through BehaviorSubjects that replay the latest value
 * to new subscribers on the main thread. Connection events call setStatus, which holds the
 * instance lock. A watchdog on a private handler thread downgrades the status when it is not
 * refreshed within 21 seconds. The watchdog moves CONNECTED to POOR_CONNECTION, then
 * POOR_CONNECTION to DISCONNECTED, so 42 seconds of silence ends a connection.
 */
package com.talvario.sdk;

import static com.talvario.sdk.types.TagConnectionStatus.CONNECTED;
import static com.talvario.sdk.types.TagConnectionStatus.DISCONNECTED;
import static com.talvario.sdk.types.TagConnectionStatus.POOR_CONNECTION;

import android.os.Handler;
import android.os.Looper;

import com.talvario.sdk.types.TagConnectionStatus;
import com.talvario.sdk.util.ConcurrentUtils;

import io.reactivex.subjects.BehaviorSubject;

import io.reactivex.Observer;

/** Used to notify about the latest TagConnectionStatus for the tag */
public class TagConnectionStatusObserver {

    /**
     * Set only by get(). peekInstance returns null until get has been called.
     */
    private static TagConnectionStatusObserver instance;

    private final BehaviorSubject statusSubject;
    private final BehaviorSubject tagMacSubject;
    private TagConnectionStatus currentStatus;

    /**
     * Watchdog delay in milliseconds: 21 seconds.
     */
    private final long watchdogTimeout = 21000L;
    private final Handler handler;
    private Runnable watchdogRunnable;
    {
        watchdogRunnable = new Runnable() {
            @Override
            public void run() {
                // Locks the shared instance, the same monitor setStatus uses, when this observer
                // is the one returned by get().
                synchronized (TagConnectionStatusObserver.peekInstance()) {
                    CLog.w("TagConnectionStatusObserver", "watchdog went off in state " + TagConnectionStatusObserver.statusOf(TagConnectionStatusObserver.this));
                    TagConnectionStatus newStatus = POOR_CONNECTION;
                    // From CONNECTED the first firing gives POOR_CONNECTION, and setStatus re-arms
                    // the timer. A second firing 21 s later finds POOR_CONNECTION and gives
                    // DISCONNECTED, which leaves the timer unarmed.
                    if (TagConnectionStatusObserver.statusOf(TagConnectionStatusObserver.this) == newStatus) {
                        newStatus = DISCONNECTED;
                    }
                    TagConnectionStatusObserver.setStatusOf(TagConnectionStatusObserver.this, newStatus);
                }
            }
        };
    }

    public TagConnectionStatusObserver() {
        statusSubject = BehaviorSubject.create();
        tagMacSubject = BehaviorSubject.create();
        final ConcurrentUtils.MonitoredHandlerThread thread = new ConcurrentUtils.MonitoredHandlerThread("TagConnectionStatusObserver", false);
        // The thread must be started before getLooper. HandlerThread.getLooper waits until the
        // looper exists.
        thread.start();
        Looper looper = thread.getLooper();
        handler = new Handler(looper);
        // currentStatus starts as null, so this always emits DISCONNECTED. That gives getStatus
        // and new subscribers an initial value, and leaves no watchdog armed.
        setStatus(DISCONNECTED);
    }

    public static TagConnectionStatusObserver peekInstance() {
        return instance;
    }

    /**
     * Re-arms the timer only when the status still equals expected, checked under the lock. It
     * returns whether that happened, so callers can tell whether the state had already moved.
     */
    private boolean refreshWatchdog(TagConnectionStatus expected) {
        synchronized (this) {
            if (expected != currentStatus) {
                return false;
            }

            handler.removeCallbacks(watchdogRunnable);
            handler.postDelayed(watchdogRunnable, watchdogTimeout);
        }

        return true;
    }

    public static synchronized TagConnectionStatusObserver get() {
        if (instance == null) {
            // The singleton is only created after the SDK is initialized; otherwise this throws
            // and instance stays null.
            Sdk.throwIfNotInitialized();
            instance = new TagConnectionStatusObserver();
        }

        return instance;
    }

    public TagConnectionStatus getStatus()
    {
        return (TagConnectionStatus) statusSubject.getValue();
    }

    public String getTagMacAddress() {
        return (String) tagMacSubject.getValue();
    }

    public void onConnected() {
        CLog.v("TagConnectionStatusObserver", "onConnected");
        setStatus(CONNECTED);
    }

    public void onConnecting(String tagMacAddress) {
        CLog.v("TagConnectionStatusObserver", "onConnecting");
        // tagMacAddress must be non-null. A new address is published before the status changes, so
        // MAC subscribers see it first.
        if (!tagMacAddress.equals(tagMacSubject.getValue())) {
            CLog.i("TagConnectionStatusObserver", "onConnecting " + tagMacSubject.getValue() + "->" + tagMacAddress);
            tagMacSubject.onNext(tagMacAddress);
        }

        // If already CONNECTED the timer is only extended. From DISCONNECTED or POOR_CONNECTION
        // the status becomes POOR_CONNECTION and waits for onConnected.
        if (!refreshWatchdog(CONNECTED)) {
            setStatus(POOR_CONNECTION);
        }
    }

    /** Refreshes the watchdog in either connected state. */
    public void onDataReceived() {
        // At most one of the two calls can match the current status. In DISCONNECTED neither does,
        // so data alone never revives the status.
        refreshWatchdog(CONNECTED);
        refreshWatchdog(POOR_CONNECTION);
    }

    public void onDisconnected() {
        CLog.v("TagConnectionStatusObserver", "onDisconnected");
        setStatus(DISCONNECTED);
    }

    public void onDisconnecting() {
        CLog.v("TagConnectionStatusObserver", "onDisconnecting");
        synchronized (this) {
            // The check and the following setStatus take the lock separately, so the status can
            // change between them.
            if (currentStatus == DISCONNECTED)
                return;
        }
        setStatus(POOR_CONNECTION);
    }

    public void onSensed(String tagMacAddress) {
        CLog.v("TagConnectionStatusObserver", "onSensed " + tagMacAddress);
        synchronized (this) {
            // Only a DISCONNECTED tag is moved to POOR_CONNECTION by sensing. In any other state
            // the address is not updated either.
            if (currentStatus != DISCONNECTED) // obviously already connected
            {
                return;
            }
        }

        if (!tagMacAddress.equals(tagMacSubject.getValue()))
        {
            tagMacSubject.onNext(tagMacAddress);
        }

        setStatus(POOR_CONNECTION);
    }

    public void subscribe(Observer observer)
    {
        // Delivery moves to the main thread. The subject replays the latest status, so each new
        // observer receives the current state first.
        statusSubject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void subscribeToTagMacAddress(Observer observer)
    {
        tagMacSubject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public static TagConnectionStatus statusOf(TagConnectionStatusObserver instance)
    {
        // Reads the field without taking the lock. The watchdog calls it while holding the shared
        // instance's lock.
        return instance.currentStatus;
    }

    public static void setStatusOf(TagConnectionStatusObserver instance, TagConnectionStatus connectionStatus)
    {
        instance.setStatus(connectionStatus);
    }

    private synchronized void setStatus(TagConnectionStatus newStatus) {
        // Subscribers are notified only on a real change. The watchdog is reset on every call, so
        // repeating the current status extends the timer.
        if (newStatus != currentStatus)
        {
            CLog.i("TagConnectionStatusObserver", "tag_connection_status state_changed " + currentStatus + " -> " + newStatus);
            currentStatus = newStatus;
            statusSubject.onNext(currentStatus);
        }

        handler.removeCallbacks(watchdogRunnable);
        // DISCONNECTED is the only state with no pending watchdog.
        if (newStatus != DISCONNECTED)
        {
            handler.postDelayed(watchdogRunnable, watchdogTimeout);
        }
    }
}
