/*
 * Translates each telematics command into the Android Intent that a TelematicsManager receives
 * through onStartCommand. Start and stop commands go to two private builders. Most variants share
 * the START_STOP_CHANGE action and carry a StartStopTuple under a single extra. Automatic trip
 * detection, tag connection and tag detection use their own actions and plain extras instead.
 */
package com.talvario.sdk

import android.content.Intent
import com.talvario.sdk.tuple.StartStopTuple
import com.talvario.sdk.types.DriveStartStopMethod

/**
 * Extra keys differ in prefix, some starting with com.talvario.extra. and others with just extra.,
 * so a receiver has to read back these exact strings.
 */
private fun startIntent(start: TelematicsCommand.Start) = when (start) {
    is TelematicsCommand.Start.AutomaticTripDetected ->
        Intent("com.talvario.action.ACTION_TRIP_START_DETECTED").apply {
            // The belief is stored as whatever toExtraValue returns, not as the belief object
            // itself.
            putExtra("com.talvario.EXTRA_TRIP_START_DETECTED_BELIEF", start.belief.toExtraValue())
            putExtra("com.talvario.EXTRA_TRIP_START_DETECTED_START_REASON", start.reason)
            // Optional values here and in ExternalStart's tagStatus are added only when non-null,
            // so the receiver finds the extra absent rather than holding null.
            start.isNolo?.let { putExtra("com.talvario.EXTRA_TRIP_START_DETECTED_NO_LO", it) }
        }

    is TelematicsCommand.Start.ExternalStart ->
        Intent("com.talvario.action.START_STOP_CHANGE").apply {
            // The drive id and metadata travel inside the tuple instead of as separate extras.
            putExtra(
                "com.talvario.extra.START_STOP_CHANGE",
                StartStopTuple.getExternalTripStart(start.driveId, start.metadata)
            )
            start.tagStatus?.let { putExtra("com.talvario.extra.TAG_STATUS", it) }
        }

    is TelematicsCommand.Start.TagConnectionChanged -> Intent()
        .setAction("com.talvario.action.ACTION_TAG_CONNECTION_CHANGED")
        .putExtra("extra.TAG_CONNECTED_STATE", start.isConnected)
        .putExtra("extra.TAG_CONNECTED_MAC", start.mac)

    is TelematicsCommand.Start.TagDetected -> Intent()
        .setAction("com.talvario.action.TAG_SENSED")
        .putExtra("extra.TAG_CONNECTED_MAC", start.mac)
        .putExtra(
            "extra.EXTRA_TAG_TRIP_START_TRIGGER",
            start.scanVersion.toString()
        )

    is TelematicsCommand.Start.TagTripStart -> Intent()
        .setAction("com.talvario.action.START_STOP_CHANGE")
        .putExtra(
            "com.talvario.extra.START_STOP_CHANGE",
            StartStopTuple.getTagStart(start.btScanVersion?.toString())
        )
        .putExtra(
            "com.talvario.extra.TAG_STATUS",
            start.tagStatus
        )

    is TelematicsCommand.Start.UddStart -> Intent()
        .setAction("com.talvario.action.START_STOP_CHANGE")
        .putExtra(
            "com.talvario.extra.START_STOP_CHANGE",
            StartStopTuple.getUddStart(start.trigger)
        )
}

/**
 * Used by CommandSender for every command. These when expressions have no else branch, so a new
 * command subtype does not compile until a builder maps it.
 */
fun TelematicsCommand.toIntent() = when (this) {
    is TelematicsCommand.Start -> startIntent(this)
    is TelematicsCommand.Stop -> stopIntent(this)
}

/**
 * Every stop variant uses START_STOP_CHANGE, and only the tuple built by StartStopTuple differs
 * between them.
 */
private fun stopIntent(stop: TelematicsCommand.Stop) = when (stop) {
    is TelematicsCommand.Stop.AutomaticStop ->
        Intent("com.talvario.action.START_STOP_CHANGE")
            .putExtra(
                "com.talvario.extra.START_STOP_CHANGE",
                StartStopTuple.getAutomaticStop(
                    stop.isPhantom,
                    stop.isNolo,
                    stop.reason
                )
            )

    // ExternalStop and StandbyStop differ only in the DriveStartStopMethod passed to getStop,
    // MANUAL here and STANDBY below.
    TelematicsCommand.Stop.ExternalStop -> Intent("com.talvario.action.START_STOP_CHANGE")
        .putExtra(
            "com.talvario.extra.START_STOP_CHANGE",
            StartStopTuple.getStop(DriveStartStopMethod.MANUAL)
        )

    TelematicsCommand.Stop.StandbyStop -> Intent("com.talvario.action.START_STOP_CHANGE")
        .putExtra(
            "com.talvario.extra.START_STOP_CHANGE",
            StartStopTuple.getStop(DriveStartStopMethod.STANDBY)
        )

    is TelematicsCommand.Stop.TagStop -> Intent("com.talvario.action.START_STOP_CHANGE")
        .putExtra(
            "com.talvario.extra.START_STOP_CHANGE",
            StartStopTuple.getTagStop(stop.isPhantom)
        )

    is TelematicsCommand.Stop.UddStop ->
        Intent("com.talvario.action.START_STOP_CHANGE")
            .putExtra(
                "com.talvario.extra.START_STOP_CHANGE",
                StartStopTuple.getUddStop(stop.trigger, stop.isPhantom)
            )
}
