/*
 * Driving state identified by a drive id and start timestamp, with a compact toString.
 */
package app.sensor

data class DrivingEvent(
    val driveId: String,
    val startTimestamp: Long
) : BaseState() {
    override fun toString(): String = "Driving(driveId=$driveId, startTimestamp=$startTimestamp)"
}
