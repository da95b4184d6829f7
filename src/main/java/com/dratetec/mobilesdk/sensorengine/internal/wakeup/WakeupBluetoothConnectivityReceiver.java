/*
 * Listens for Bluetooth headset and A2DP connection-state broadcasts and turns a connect into a
 * wakeup. onReceive checks the action and passes both known actions to
 * handleBluetoothProfileState. That method reads the new state and, on connect, records
 * BLUETOOTH_CONNECT as the wakeup reason on the shared engine's activity listener.
 */
package com.dratetec.mobilesdk.sensorengine.internal.wakeup;

import app.sensor.ActivityListener;
import app.sensor.SensorEngineApiComponent;
import app.sensor.SensorUtils;
import app.sensor.SharedLogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratetec.mobilesdk.sensorengine.internal.WakeupReason;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class WakeupBluetoothConnectivityReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // A null intent and an intent with no action are both handled as a null action, so they
        // reach the warning below.
        String intentAsString = intent != null ? intent.getAction() : null;
        if (intentAsString != null) {
            // The switch on the hash code only narrows the choice. The equals check in each case
            // confirms the exact action, so another string with the same hash falls through to the
            // warning.
            switch (intentAsString.hashCode()) {
                case 545516589:
                    if (intentAsString.equals("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")) {
                        handleBluetoothProfileState(intent);
                        return;
                    }
                    break;
                case 1244161670:
                    if (intentAsString.equals("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED")) {
                        handleBluetoothProfileState(intent);
                        return;
                    }
                    break;
            }
        }
        // Reached for any action other than the two profile actions, including a hash match whose
        // equals check fails.
        SharedLogger.INSTANCE.dispatcher.warn("WakeupBluetoothConnectivityReceiver",
                "WakeupBluetoothConnectivityReceiver receives unexpected intent",
                MapsKt.emptyMap(),
                null);
    }

    /**
     * The caller must pass a non-null intent, since getAction and getIntExtra are called on it
     * directly. onReceive only calls this after it has matched the action.
     */
    public static void handleBluetoothProfileState(final Intent intent) {
        // A missing state extra gives -1, which never matches the connected check, so the method
        // then only logs.
        int profileState = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1);
        SharedLogger.INSTANCE.dispatcher.debug("WakeupBluetoothConnectivityReceiver",
                "WakeupBluetoothConnectivityReceiver receive intent",
                MapsKt.mapOf(new Pair[]{
                        new Pair("action", String.valueOf(intent.getAction())),
                        new Pair("state", String.valueOf(profileState)),
                }),
                null);
        // 2 is BluetoothProfile.STATE_CONNECTED
        if (profileState == 2) {
            SharedLogger.INSTANCE.dispatcher.debug("WakeupBluetoothConnectivityReceiver",
                    "WakeupBluetoothConnectivityReceiver bluetooth connected",
                    MapsKt.emptyMap(),
                    null);
            // The engine may not exist yet. A null component or a null listener skips the wakeup
            // without raising an error.
            SensorEngineApiComponent component = SensorUtils.INSTANCE.getSharedInstance$drivewell();
            ActivityListener STATE = component != null
                    ? component.getActivityListener()
                    : null;
            if (STATE != null) {
                STATE.setListener(WakeupReason.BLUETOOTH_CONNECT);
            }
        }
    }
}
