/*
 * Holds the SDK's app-level managers and drives them through Activity-style lifecycle callbacks.
 * onStart registers this object and each manager on the event bus, subscribes to user id changes,
 * starts a HeartbeatThread and pokes the Syncher; onStop reverses the bus and subscription work
 * and stops the heartbeat. The heartbeat runnable runs on that thread's looper, first 500 ms after
 * the looper is ready and then every 10 seconds. While the model is in the foreground (set by
 * onResume, cleared by onPause), each run refreshes the tag connection, pings the trip manager and
 * posts a foreground heartbeat. Every access to heartbeatHandler holds the lock on self.
 */
package com.talvario.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.Toast;


import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.AuthStateChange;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.Heartbeat;
import com.talvario.sdk.util.GsonHelper;
import com.google.gson.Gson;

import java.util.Locale;
import java.util.Random;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

public class AppModel implements Model {

    public static final Random random = new Random();

    public static final String RESULTS_DIR_NAME = "results";
    private Disposable userIdSubscription;

    /**
     * Creates heartbeatHandler on this thread's looper once it is ready and queues the first
     * heartbeat 500 ms later; the assignment holds the lock because onStop and the runnable read
     * or clear the handler from other threads.
     */
    public class HeartbeatThread extends HandlerThread {
        public HeartbeatThread() {
            super("AppModel");
        }

        @Override
        public void onLooperPrepared() {
            Thread.currentThread().setName("HeartbeatThread");
            synchronized (self) {
                heartbeatHandler = new Handler(getLooper());
                heartbeatHandler.postDelayed(heartbeatRunnable, 500);
            }
        }
    }

    /**
     * Non-null only from the heartbeat looper becoming ready until onStop; once it is null, the
     * loop stops at its next run and scheduleHeartbeat does nothing.
     */
    Handler heartbeatHandler;
    /**
     * Keeps repeated onStart and onStop calls from registering or unregistering this object on the
     * bus twice.
     */
    boolean registered = false;
    final Handler mainHandler;
    final Context context;
    final Configuration configuration;
    /**
     * Alias of this used as the lock, so the anonymous runnable and the inner thread synchronize
     * on the same monitor as the outer methods.
     */
    final AppModel self;
    final UserManager userManager;
    final RemoteTaskScheduler taskScheduler;
    final TripManager tripManager;
    final AccountManager accountManager;
    final TelematicsServiceManager serviceManager;
    final DeviceSettingsManager deviceSettingsManager;
    final VehicleTagsManager vehicleTagsManager;
    final SupportManager supportManager;
    final DeviceStateManager deviceStateManager;
    HeartbeatThread heartbeatThread = null;
    /**
     * Volatile because the lifecycle callbacks write it and the heartbeat runnable reads it on the
     * heartbeat thread.
     */
    volatile boolean foreground = false;
    protected static final String PREF_FILE_KEY = "CMT_prefs";

    public static Runnable getHeartbeatRunnable(AppModel appmodel) {
        return appmodel.heartbeatRunnable;
    }

    /**
     * The first check returns without rescheduling once onStop has nulled the handler, which ends
     * the loop. Removing pending callbacks before re-posting leaves at most one queued run, so an
     * extra run triggered by scheduleHeartbeat does not double the 10-second cadence.
     */
    private Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (self) {
                if (heartbeatHandler == null) {
                    return;
                }
            }
            if (isForeground()) {
                TelematicsServiceManager sm = serviceManager;
                if (sm != null) {
                    sm.refreshTagConnection();
                }
                TripManager tm = tripManager;
                if (tm != null) {
                    tm.heartbeat();
                }
                BusProvider.getInstance().post(Heartbeat.FOREGROUND);
            }

            synchronized (self) {
                if (heartbeatHandler != null) {
                    heartbeatHandler.removeCallbacks(heartbeatRunnable);
                    heartbeatHandler.postDelayed(heartbeatRunnable, 10 * 1000);
                }
            }

        }
    };

    private static final String TAG = "AppModel";

    /**
     * Order matters: vehicleTagsManager is taken from tripManager, so TripManager must be built
     * first. Each manager receives this model before its constructor has finished.
     */
    public AppModel(Context context) {
        dumpThreadInfo("ctor");

        this.mainHandler = new Handler(Looper.getMainLooper());
        this.self = this;

        this.context = context;
        this.configuration = AppConfiguration.getConfiguration(context);

        userManager = UserManager.get(context);
        taskScheduler = RemoteTaskScheduler.get(context);

        accountManager = new AccountManager(this);
        tripManager = new TripManager(this);
        vehicleTagsManager = tripManager.getVehicleTagsManager();
        serviceManager = new TelematicsServiceManager(this);
        deviceSettingsManager = new DeviceSettingsManager(this);
        supportManager = new SupportManager(this);

        deviceStateManager = new DeviceStateManager(this);

    }

    public void dumpThreadInfo(String context) {
        CLog.v(TAG, " thread id=" + Thread.currentThread().getId() + " name=" + Thread.currentThread().getName());
    }

    @Override
    public AccountManager getAccountManager() {
        return accountManager;
    }

    @Override
    public Configuration getConfiguration() {
        return configuration;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public DeviceSettingsManager getDeviceSettingsManager() {
        return deviceSettingsManager;
    }

    @Override
    public Gson getGson() {
        return GsonHelper.getGson();
    }

    @Override
    public Handler getMainHandler() {
        return mainHandler;
    }

    @Override
    public TelematicsServiceManager getServiceManager() {
        return serviceManager;
    }

    @Override
    public SupportManager getSupportManager() {
        return supportManager;
    }

    @Override
    public RemoteTaskScheduler getTaskScheduler() {
        return taskScheduler;
    }

    @Override
    public long getTime() {
        return System.currentTimeMillis();
    }

    @Override
    public TripManager getTripManager() {
        return tripManager;
    }

    @Override
    public VehicleTagsManager getVehicleTagsManager() {
        return vehicleTagsManager;
    }

    @Override
    public boolean isAuthenticated() {
        return userManager.isAuthenticated();
    }

    @Override
    public boolean isForeground() {
        return foreground;
    }

    @Override
    public boolean isNetworkAvailable() {
        // Reports only whether the active network is connected; with no active network it returns
        // false.
        final ConnectivityManager cm = (ConnectivityManager) this.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        dumpThreadInfo("onCreate");

        serviceManager.onReady();

        Locale locale = Locale.getDefault();
        CLog.i(TAG, "userID=" + userManager.getUserID() +
                " locale=" + locale.toString());
    }

    @Override
    public void onDestroy() {
        CLog.v(TAG, "onDestroy");
        // Expects onStart to have run first, since heartbeatThread is only created there.
        heartbeatThread.interrupt();
    }

    @Override
    public void onPause() {
        CLog.i(TAG, "onPause");
        foreground = false;
    }

    @Override
    public void onResume() {
        CLog.i(TAG, "onResume");
        // foreground is set before tripManager is told, so a heartbeat running at the same moment
        // already sees the foreground state.
        foreground = true;
        tripManager.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        CLog.v(TAG, "onSaveInstanceState");
    }

    @Override
    public void onStart() {
        CLog.i(TAG, "onStart");
        if (!registered) {
            BusProvider.getInstance().register(this);
            registered = true;
        }

        // Subscribes again on every start; onStop disposes of the subscription.
        subscribeUserId();

        serviceManager.registerBus();
        deviceSettingsManager.registerBus();
        accountManager.registerBus();
        vehicleTagsManager.registerBus();
        tripManager.registerBus();
        supportManager.registerBus();
        deviceStateManager.registerBus();

        // A new thread is created on each onStart; onStop quits the previous one.
        heartbeatThread = new HeartbeatThread();
        heartbeatThread.start();

        // The callback only logs whether the Syncher asks to be rescheduled.
        Syncher.get(getContext()).poke(new SyncCallback() {
            @Override
            public void finished(boolean needsReschedule) {
                CLog.i(TAG, "syncher finished needsReschedule=" + needsReschedule);
            }
        });
    }



    @Override
    public void onStop() {
        CLog.i(TAG, "onStop");
        if (registered) {
            BusProvider.getInstance().unregister(this);
            registered = false;
        }

        if (userIdSubscription != null && !userIdSubscription.isDisposed()) {
            userIdSubscription.dispose();
        }
        deviceStateManager.unregisterBus();

        serviceManager.unregisterBus();
        accountManager.unregisterBus();
        vehicleTagsManager.unregisterBus();
        tripManager.unregisterBus();
        deviceSettingsManager.unregisterBus();
        supportManager.unregisterBus();


        // Quits the heartbeat looper, then nulls the handler under the lock so that a run already
        // in progress will not reschedule itself and scheduleHeartbeat becomes a no-op.
        if (heartbeatThread != null) {
            heartbeatThread.quit();
        }
        synchronized (self) {
            if (heartbeatHandler != null) {
                heartbeatHandler = null;
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
    }

    /**
     * The text is always logged, but the toast is shown only when the configuration allows it.
     */
    @Override
    public void toast(String tag, final String text, final int duration) {
        CLog.i(tag, "toast: " + text);

        if (configuration.canShowToasts()) {
            Toast.makeText(getContext(), text, duration).show();
        }
    }

    /**
     * The disposable from onSubscribe is kept for onStop. Each emitted id shows a toast and posts
     * AUTHENTICATED for a positive id, for example 42, or DEREGISTERED for 0 or a negative id.
     * Errors are only logged.
     */
    private void subscribeUserId() {

        UserManager.get(context).subscribe(new Observer<Long>() {
            public void onUserIdChanged(Long userId) {
                toast(TAG, "userid "+userId, Toast.LENGTH_LONG);
                if (userId > 0) {
                    BusProvider.getInstance().post(AuthStateChange.AUTHENTICATED);
                } else {
                    BusProvider.getInstance().post(AuthStateChange.DEREGISTERED);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                userIdSubscription = d;
            }

            @Override
            public void onNext(Long userId) {
               onUserIdChanged(userId);
            }

            @Override
            public void onError(Throwable e) {
                CLog.e(TAG, "userid observer", e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Runs an immediate extra heartbeat on the heartbeat thread; that run then replaces the
     * pending delayed run with a fresh one 10 seconds later. Does nothing before the looper is
     * ready or after onStop.
     */
    public void scheduleHeartbeat() {
        synchronized (self) {
            if (heartbeatHandler != null) {
                heartbeatHandler.post(heartbeatRunnable);
            }
        }
    }

}
