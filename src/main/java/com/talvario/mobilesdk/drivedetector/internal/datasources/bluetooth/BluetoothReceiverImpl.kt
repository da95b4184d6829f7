/*
 * Turns a Bluetooth connection-change intent into a BluetoothConnectionOsEvent and pushes it to
 * the event sink. It does so only when the device has a car-audio or hands-free class and is
 * bonded or bonding. onReceive takes the time first, then checks the permission required on this
 * Android version and throws if it is missing. doReceive then reads the state and device extras,
 * logs the change and applies the filters. Accepted events also go to the DebugInfoSink as their
 * debug string.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.bluetooth

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.Parcelable

import com.talvario.mobilesdk.commonapi.tminternal.debuginfo.DebugInfoSink
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.BootstrapperModule
import com.talvario.mobilesdk.drivedetector.internal.event.BluetoothConnectionOsEvent
import com.talvario.mobilesdk.drivedetector.internal.event.EventSink
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import com.talvario.mobilesdk.drivedetector.internal.util.now
import com.talvario.mobilesdk.drivedetector.logger.tminternal.Logger
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion.BuildVersion
import com.talvario.mobilesdk.drivedetector.util.tminternal.permission.PermissionChecker
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider

import java.util.Locale

internal class BluetoothReceiverImpl(
    private val timeProvider: TimeProvider,
    @BootstrapperModule.Bootstrapper
    private val eventSink: EventSink,
    private val buildVersion: BuildVersion,
    private val permissionChecker: PermissionChecker,
    private val debugInfoSink: DebugInfoSink,
) : BluetoothReceiver {

    private companion object {
        /**
         * Only settled states pass. STATE_CONNECTING and STATE_DISCONNECTING intents end without
         * an event.
         */
        val EXPECTED_CONNECTION_STATES = listOf(
            BluetoothProfile.STATE_CONNECTED,
            BluetoothProfile.STATE_DISCONNECTED,
        )

        /**
         * Devices in BOND_NONE are rejected even when their class matches.
         */
        val APPROVED_BOND_STATES = listOf(
            BluetoothDevice.BOND_BONDING,
            BluetoothDevice.BOND_BONDED
        )

        /**
         * Compared with BluetoothClass.deviceClass, which carries both major and minor class bits.
         */
        val POSSIBLE_CAR_DEVICE_CLASSES = listOf(
            BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO,
            BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE,
        )

        /**
         * Uses the typed getParcelableExtra overload on Android 33 or newer and the deprecated
         * untyped one otherwise. doReceive does the same choice inline for the device extra.
         */
        private inline fun <reified T : Parcelable> getParcelableExtra(
            intent: Intent,
            name: String,
            buildVersion: BuildVersion
        ): T? {
            val res: T?

            if (buildVersion.isAndroid33OrNewer) {
                res = intent.getParcelableExtra(name, T::class.java)
            } else {
                @Suppress("DEPRECATION")
                res = intent.getParcelableExtra(name)
            }

            return res
        }
    }

    private val log: Logger = logger("DD.BluetoothReceiver")

    @SuppressLint("MissingPermission")
    private fun doReceive(intent: Intent, time: DdTime) {
        // An intent without an action produces no event and no log.
        val intentAction = intent.action ?: return
        val connectionState = intent
            .getIntExtra(BluetoothProfile.EXTRA_STATE, -1)

        // A missing EXTRA_STATE yields the default -1 and is rejected, as is any state outside
        // EXPECTED_CONNECTION_STATES.
        if (connectionState == -1 || connectionState !in EXPECTED_CONNECTION_STATES) {
            return
        }

        val bluetoothDevice: BluetoothDevice? =
            if (buildVersion.isAndroid33OrNewer) {
                intent.getParcelableExtra(
                    BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
            }

        // An intent without a device extra produces nothing, not even the debug log below.
        if (bluetoothDevice != null) {
            // The address is lowercased with Locale.ROOT, so the same device gives the same string
            // whatever the device locale.
            val osEvent = BluetoothConnectionOsEvent(
                time = time,
                connectionAction = intentAction,
                connectionState = connectionState,
                bondState = bluetoothDevice.bondState,
                deviceClass = bluetoothDevice.bluetoothClass.deviceClass,
                deviceAddress = bluetoothDevice.address.lowercase(Locale.ROOT)
            )

            // This is logged for every device, before the car and bond filters.
            log.d(
                "Bluetooth connection state change",
                mapOf(
                    "deviceClass" to osEvent.deviceClass.toString(),
                    "bondState" to "$" + osEvent.bondState,
                    "state" to connectionState.toString(),
                )
            )

            // Both conditions must hold. For example, a hands-free device with BOND_NONE is logged
            // but not pushed.
            if (osEvent.deviceClass in POSSIBLE_CAR_DEVICE_CLASSES
                && osEvent.bondState in APPROVED_BOND_STATES
            ) {
                debugInfoSink.pushEvent(osEvent.debug)
                eventSink.push(osEvent)
            }
        }
    }

    /**
     * Android 31 and newer require BLUETOOTH_CONNECT; older versions require BLUETOOTH.
     */
    private fun requiredPermissions(): List<String> =
        if (buildVersion.isAndroid31OrNewer) {
            listOf(Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            listOf(Manifest.permission.BLUETOOTH)
        }

    override fun onReceive(intent: Intent?) {
        // Time is taken before the null and permission checks, so the event carries the moment the
        // intent arrived.
        val time = timeProvider.now()

        if (intent == null) {
            return
        }

        // Maps each required permission to whether it is granted, so the log below shows each
        // result.
        val permissions = requiredPermissions().associateWith { permissionChecker.hasPermission(it) }
        if (!permissions.values.all { it }) {
            log.e("Missing required permissions", permissions.mapValues { it.toString() })
            // Throws instead of returning, so the exception propagates to whoever called onReceive
            // and doReceive is skipped.
            throw IllegalArgumentException("Missing required permissions")
        }
        doReceive(intent, time)
    }
}
