/*
 * Receives Android system broadcasts about Bluetooth headset and A2DP connection changes and hands
 * each one to the receiver that DdInitializer supplies. Any other action is logged and dropped.
 * Every failure is caught and logged, so this callback never throws.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.bluetooth

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothHeadset
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.talvario.mobilesdk.drivedetector.internal.init.DdInitializer
import com.talvario.mobilesdk.drivedetector.logger.tminternal.Logger
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger

internal class BluetoothBroadcastReceiver : BroadcastReceiver() {

    private companion object {
        /**
         * Only these two actions pass the filter. The check uses equals on the action string.
         */
        val APPROVED_INTENTS = listOf(
            BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED,
            BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED
        )
    }

    private  val log: Logger = logger("DD.BluetoothBroadcastReceiver")

    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            log.i("Bluetooth broadcast")

            // A null intent or a null action is not in the list either, so it takes this path and
            // is logged with the action "null".
            if (intent?.action !in APPROVED_INTENTS) {
                log.w(
                    "Ignoring intent with irrelevant action",
                    mapOf("action" to intent?.action.toString())
                )
                return
            }

            // Exceptions are not passed on to the caller of onReceive.
            DdInitializer.getBluetoothReceiver().onReceive(intent)
        } catch (ex: Throwable) {
            log.e("Bluetooth broadcast failed", throwable = ex)
        }
    }
}
