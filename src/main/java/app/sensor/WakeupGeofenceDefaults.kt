package app.sensor

/**
 * The wakeup geofences' fixed ids, backup radius and responsiveness (the same values as
 * GeofenceConfiguration's defaults).
 */
internal object WakeupGeofenceDefaults {
    const val GEOFENCE_ID = "TMO_GEOFENCE"
    const val BACKUP_GEOFENCE_ID = "TMO_GEOFENCE_BACKUP"
    const val BACKUP_GEOFENCE_RADIUS = 500.0f
    const val RESPONSIVENESS = 30000
}
