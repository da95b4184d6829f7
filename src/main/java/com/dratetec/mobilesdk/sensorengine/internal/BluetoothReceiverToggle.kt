/*
 * Turns the WakeupBluetoothConnectivityReceiver component on or off at runtime through the package
 * manager.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.content.ComponentName
import android.content.pm.PackageManager
import app.sensor.RecordingStarter
import com.dratetec.mobilesdk.sensorengine.internal.wakeup.WakeupBluetoothConnectivityReceiver

class BluetoothReceiverToggle(private val receiver: RecordingStarter) {

    suspend operator fun invoke(enabled: Boolean) {
        val component = ComponentName(receiver.context, WakeupBluetoothConnectivityReceiver::class.java)
        // true maps to ENABLED and false to DISABLED; the DEFAULT state is never chosen, so either
        // call overrides the declared state.
        val state = if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        // DONT_KILL_APP keeps the app process running when the component state changes.
        receiver.packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP)
    }
}
