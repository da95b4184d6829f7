package com.dratetec.mobilesdk.sensorengine.internal.wakeup;

import app.sensor.ActivityListener;
import app.sensor.SensorEngineComponent2;
import app.sensor.SensorUtils;
import app.sensor.SharedLogger;
import app.sensor.StartStopControl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratetec.mobilesdk.sensorengine.internal.WakeupReason;

import kotlin.collections.b0_2;

/**
 * Every received intent is handled as a geofence wakeup. The action is not checked.
 */
public final class WakeupGeofenceReceiver extends BroadcastReceiver {
    public static final int requestCode = 0;

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        SharedLogger.INSTANCE.dispatcher.debug("WakeupGeofenceReceiver",
                "WakeupGeofenceReceiver geofence broken",
                b0_2.I(),
                null);
        // handleWakeup runs first and start() follows. Each lookup is null-checked on its own, so
        // a null sharedInstance skips both steps without a log.
        SensorEngineComponent2 component = SensorUtils.sharedInstance;
        ActivityListener STATE = component != null
                ? (ActivityListener) component.activityListenerProvider.get()
                : null;
        if (STATE != null) {
            STATE.handleWakeup(WakeupReason.GEOFENCE);
        }
        component = SensorUtils.sharedInstance;
        StartStopControl LOG = component != null
                ? (StartStopControl) component.startStopControlProvider.get()
                : null;
        if (LOG != null) {
            LOG.start();
        }
    }
}
