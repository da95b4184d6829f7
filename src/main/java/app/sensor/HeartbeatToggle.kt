package app.sensor

/**
 * The heartbeat coordinator as the recording manager and the engine see it: a switch that the
 * public API turns on and off, and the suspending run that stores and uploads heartbeats while the
 * engine runs.
 */
interface HeartbeatToggle {
    var enabled: Boolean

    suspend fun flush()
}
