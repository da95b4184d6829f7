package app.sensor

/**
 * Where the wake-up geofence stands: being planted, planted, or not planted.
 */
enum class WakeupGeofenceEvent {
    Planting,
    Planted,
    NotPlanted
}
