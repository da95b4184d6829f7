package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DriveStartStop

/**
 * Keeps the newer value, carrying over the previous drive id when the newer one has none.
 */
internal class MergeResultLambda {
    suspend operator fun invoke(first: DriveStartStop, second: DriveStartStop): DriveStartStop = when {
        // For example, if first has drive id 7 and second has none, the result takes 7 plus
        // second's other fields.
        second.driveId != null -> second
        else -> DriveStartStop(
            first.driveId,
            second.isStart,
            second.sessionTripCount,
        )
    }
}
