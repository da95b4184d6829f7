package app.sensor

/**
 * A drive's start or stop as the tick writing collector (DrivingConfigFlow) sees it: the drive's
 * id (null when there is none), whether the drive starts, and the session's trip count.
 */
data class DriveStartStop(
    val driveId: String?,
    val isStart: Boolean,
    val sessionTripCount: Int,
)
