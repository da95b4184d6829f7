/*
 * Handles a geofence broadcast by waking the engine. It records GEOFENCE as the wakeup reason on
 * the activity listener first and then calls start on the start/stop control. Each step looks up
 * the shared engine separately and is skipped when that lookup or its component returns null.
 */
package com.dratetec.mobilesdk.sensorengine.internal.wakeup;

import app.sensor.ActivityListener;
import app.sensor.SensorEngineApiComponent;
import app.sensor.SensorUtils;
import app.sensor.SharedLogger;
import app.sensor.StartStopControl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratetec.mobilesdk.sensorengine.internal.WakeupReason;

import kotlin.collections.MapsKt;

public final class WakeupGeofenceReceiver extends BroadcastReceiver {
    public static final int requestCode = 0;

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        SharedLogger.INSTANCE.dispatcher.debug("WakeupGeofenceReceiver",
                "WakeupGeofenceReceiver geofence broken",
                MapsKt.emptyMap(),
                null);
        SensorEngineApiComponent component = SensorUtils.INSTANCE.getSharedInstance$drivewell();
        ActivityListener STATE = component != null
                ? component.getActivityListener()
                : null;
        if (STATE != null) {
            STATE.setListener(WakeupReason.GEOFENCE);
        }
        // The shared instance is fetched again here, so the start step does not depend on the
        // earlier null check.
        component = SensorUtils.INSTANCE.getSharedInstance$drivewell();
        StartStopControl LOG = component != null
                ? component.getStartStopControl()
                : null;
        if (LOG != null) {
            LOG.start();
        }
    }
}
