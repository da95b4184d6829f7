/*
 * Receives broadcasts and passes each one to the background trip detector when the gate allows it.
 * It also offers static bootstrap and rate-limited poke entry points, which submit a bootstrap
 * intent. Both share the class-wide lastBootstrapTime under the class lock, so a poke within five
 * minutes of any bootstrap is skipped. The detector and gate are looked up lazily on the first
 * receive unless the test constructor injected them.
 */
package com.talvario.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.VisibleForTesting;

import java.util.concurrent.TimeUnit;

public class BgTripReceiver extends BroadcastReceiver {
    private BgTripDetector dispatcher;
    private BgTripGate gate;
    /**
     * Uptime in milliseconds of the last bootstrap, or 0 if none has happened in this process.
     * Uptime stops during deep sleep, so the five-minute window counts only awake time.
     */
    private static long lastBootstrapTime;

    @Keep
    public BgTripReceiver() {
    }

    @VisibleForTesting
    public BgTripReceiver(BgTripDetector dispatcher, BgTripGate gate) {
        this.dispatcher = dispatcher;
        this.gate = gate;
    }

    /**
     * Fills only fields that are still null, so dependencies injected through the test constructor
     * are kept.
     */
    private void ensureDependencies(Context context) {
        if (dispatcher == null) {
            dispatcher = BgTripDetector.getInstance(context);
        }
        if (gate == null) {
            gate = BgTripGate.getInstance(context);
        }
    }

    /**
     * Always submits, without any rate check; the timestamp is updated first so that a concurrent
     * poke sees it.
     */
    public static void bootstrap(String trigger, Context context) {
        synchronized (BgTripReceiver.class) {
            lastBootstrapTime = SystemClock.uptimeMillis();
        }
        Intent init = new Intent("com.talvario.bgtripdetector.action.ACTION_BOOTSTRAP");
        TriggerRequest request = new TriggerRequest("BgTripReceiver-bootstrap", trigger);

        BgTripDetector bgTripDetector = BgTripDetector.getInstance(context);
        bgTripDetector.submit(init, request);
        CLog.d("BgTripReceiver", "bootstrap, trigger=" + trigger);
    }

    public static void poke(String trigger, Context context) {
        boolean doPoke = false;
        synchronized(BgTripReceiver.class) {
            long currentTime = SystemClock.uptimeMillis();
            // Example: a bootstrap at uptime 100000 ms followed by a poke at 350000 ms gives a gap
            // of 250000, which is not above 300000, so the poke is skipped. A poke at 400001 ms
            // goes ahead.
            if (lastBootstrapTime == 0 || (currentTime - lastBootstrapTime > TimeUnit.MINUTES.toMillis(5))) {
                doPoke = true;
                CLog.i("BgTripReceiver", "poke->bootstrap, trigger=" + trigger);
                // The timestamp is set while the lock is still held, so two concurrent pokes
                // cannot both pass the check.
                lastBootstrapTime = currentTime;
            } else {
                CLog.v("BgTripReceiver", "Skipping poke, trigger=" + trigger);
            }
        }
        if (doPoke) {
            // Runs outside the synchronized block; bootstrap takes the lock again only to refresh
            // the timestamp.
            bootstrap(trigger, context);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Returns before ensureDependencies, so no detector or gate singleton is created while the
        // SDK is uninitialized.
        if (!Sdk.isInitialized()) {
            Log.w(BgTripReceiver.class.getSimpleName(), "SDK is not initialized");
            return;
        }

        Context appContext = context.getApplicationContext();
        // The application context is passed so the singletons do not hold on to the receiver's
        // context.
        ensureDependencies(appContext);

        String action = intent.getAction();
        if (gate.isAllowed() == false) {
            CLog.v("BgTripReceiver", "onReceive: dropping " + action);
            return;
        }
        // The request records the broadcast action as its trigger; the id it carries appears in
        // the log line below.
        TriggerRequest request = new TriggerRequest("BgTripReceiver-onReceive", action);

        dispatcher.submit(intent, request);

        // Strips the shared action prefix only to shorten the log line.
        CLog.d("BgTripReceiver", "start id=" + request.id + " " + action.replace("com.talvario.bgtripdetector.", ""));
    }
}
