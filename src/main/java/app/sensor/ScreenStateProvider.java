/*
 * Turns a PowerManager and a KeyguardManager into a device-state flow by handing itself and a
 * caller-given interval to a KeyguardInteractiveFlow block.
 */
package app.sensor;

import android.app.KeyguardManager;
import android.os.PowerManager;

/**
 * Provides a flow of device state read from the power and keyguard managers.
 */
public final class ScreenStateProvider implements LocationRequest2 {
    public final PowerManager powerManager;

    public final KeyguardManager keyguardManager;

    public ScreenStateProvider(PowerManager powerManager, KeyguardManager keyguardManager) {
        this.powerManager = powerManager;
        this.keyguardManager = keyguardManager;
    }

    @Override
    public kotlinx.coroutines.flow.Flow observeDeviceState(long pollingIntervalMs) {
        // Each call builds a new block bound to this provider and the given interval, then wraps
        // it in r0_2.
        com.dratetec.mobilesdk.sensorengine.internal.KeyguardInteractiveFlow block = new com.dratetec.mobilesdk.sensorengine.internal.KeyguardInteractiveFlow(this, pollingIntervalMs, null);
        return new kotlinx.coroutines.flow.r0_2(block);
    }
}
