package com.talvario.mobilesdk.drivedetector.internal.event

import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChangeReason
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.OsActivityRecognitionResult
import com.talvario.mobilesdk.drivedetector.internal.datasources.bluetooth.BluetoothConnectionState
import com.talvario.mobilesdk.drivedetector.internal.datasources.bluetooth.isConnected
import com.talvario.mobilesdk.drivedetector.internal.datasources.car.CarConnectionType
import com.talvario.mobilesdk.drivedetector.internal.datasources.car.isConnected
import com.talvario.mobilesdk.drivedetector.internal.datasources.sensor.OsStepCount
import com.talvario.mobilesdk.drivedetector.internal.datasources.sensor.OsStepDetect
import com.talvario.mobilesdk.drivedetector.internal.datasources.uat.OsActivityTransitionEvent
import com.talvario.mobilesdk.drivedetector.internal.monitors.coarselocation.CoarseSpeed
import com.talvario.mobilesdk.drivedetector.internal.monitors.onfoot.OnFootBelief
import com.talvario.mobilesdk.drivedetector.internal.monitors.speed.Speed
import com.talvario.mobilesdk.drivedetector.internal.monitors.stationary.StationaryBelief
import com.talvario.mobilesdk.drivedetector.internal.monitors.stepcount.StepCountBelief
import com.talvario.mobilesdk.drivedetector.internal.monitors.stepdetect.StepDetectBelief
import com.talvario.mobilesdk.drivedetector.internal.monitors.uimode.UiMode
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime

/** An activity-recognition update. */
data class ActivityEvent(
    override val time: DdTime,
    val payload: OsActivityRecognitionResult,
) : Event()

/** An activity transition (e.g. entering a vehicle). */
data class UatEvent(
    override val time: DdTime,
    val payload: OsActivityTransitionEvent,
) : Event()

/** The speed class the speed monitor derived from recent locations. */
data class SpeedEvent(
    override val time: DdTime,
    val speed: Speed,
) : Event()

/** The speed class the coarse-speed monitor derived from coarse locations. */
data class CoarseSpeedEvent(
    override val time: DdTime,
    val coarseSpeed: CoarseSpeed,
) : Event()

/** The device booted. */
data class BootEvent(
    override val time: DdTime,
) : Event()

/** The data of the app [packageName] was cleared. */
data class DataClearedEvent(
    override val time: DdTime,
    val packageName: String?,
) : Event()

/** A step-counter sample. */
data class StepCountEvent(
    override val time: DdTime,
    val osStepCount: OsStepCount,
) : Event() {
    val payload get() = osStepCount
}

/** A step-detector sample, stamped when it was received. */
data class StepDetectEvent(
    val receivedMonotonicTimeStamp: DdTime,
    val payload: OsStepDetect,
) : Event() {
    override val time: DdTime get() = receivedMonotonicTimeStamp
}

data class StepCountBeliefEvent(
    override val time: DdTime,
    val belief: StepCountBelief,
) : Event()

data class StepDetectBeliefEvent(
    override val time: DdTime,
    val belief: StepDetectBelief,
) : Event()

data class OnFootBeliefEvent(
    override val time: DdTime,
    val belief: OnFootBelief,
) : Event()

data class StationaryBeliefEvent(
    override val time: DdTime,
    val belief: StationaryBelief,
) : Event()

/** The OS ui mode type (Configuration.UI_MODE_TYPE_*) changed. */
data class UiModeOsEvent(
    override val time: DdTime,
    val uiModeType: Int,
) : Event()

data class UiModeEvent(
    override val time: DdTime,
    val uiMode: UiMode,
) : Event()

/** A car connection (Android Auto) state as the OS reports it (CarConnection.CONNECTION_TYPE_*). */
data class CarConnectionOsEvent(
    override val time: DdTime,
    val connectionType: Int,
) : Event()

data class CarConnectionEvent(
    override val time: DdTime,
    val connectionType: CarConnectionType,
) : Event()

/** A Bluetooth connection-state broadcast for a bonded device. */
data class BluetoothConnectionOsEvent(
    override val time: DdTime,
    val connectionAction: String,
    val connectionState: Int,
    val bondState: Int,
    val deviceClass: Int,
    val deviceAddress: String,
) : Event()

internal data class BluetoothEvent(
    override val time: DdTime,
    val connectionState: BluetoothConnectionState,
    val macAddress: String,
) : Event()

/** Car connection, car ui mode and car Bluetooth, taken together. */
internal data class AggregateCarConnectionEvent(
    override val time: DdTime,
    val carConnection: CarConnectionEvent,
    val uiMode: UiModeEvent,
    val bluetooth: BluetoothEvent,
) : Event()

/** Connected when any of the three sources shows a connection to a car. */
internal fun AggregateCarConnectionEvent.isConnected(): Boolean =
    carConnection.connectionType.isConnected ||
        uiMode.uiMode == UiMode.Car ||
        bluetooth.connectionState.isConnected()

/**
 * Why a connected aggregate event counts as being in a car: the car connection first, then car ui
 * mode, then Bluetooth; null when none of them is connected.
 */
internal fun AggregateCarConnectionEvent.getReason(): StateChangeReason? = when {
    carConnection.connectionType.isConnected -> StateChangeReason.CarConnection
    uiMode.uiMode == UiMode.Car -> StateChangeReason.UiModeCar
    bluetooth.connectionState.isConnected() -> StateChangeReason.BluetoothConnect
    else -> null
}
