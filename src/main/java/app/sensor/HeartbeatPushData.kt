/*
 * Immutable value holder carrying one string id, with equality and copy generated by the data
 * class.
 */
package app.sensor

data class HeartbeatPushData(
    val id: String
)
