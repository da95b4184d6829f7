package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple

/**
 * exitDistance, center and trigger are the only nullable fields; all the others must be supplied.
 */
data class GeofenceTuple(
    @wa.b_2("exit_reason")
    private val exitReason:String,
    @wa.b_2("battery_level")
    private val batteryLevel:Float,
    @wa.b_2("exit_distance")
    private val exitDistance: Float?,
    @wa.b_2("center")
    private val center: GeofenceLocation2?,
    @wa.b_2("trigger")
    private val trigger: GeofenceLocation2?,
    @wa.b_2("radius")
    private val radius: Float,
    @wa.b_2("ts")
    private val timestamp:Long,
    @wa.b_2("tracking_state")
    private val trackingState:String,
    @wa.b_2("type")
    private val type:String,
    @wa.b_2("id")
    private val geofenceId:String
): Tuple,GeofenceEvent {

    /**
     * Fixed tuple name, independent of the class name.
     */
    override fun name(): String = "geofence"

    /**
     * Replaces the data class default while still listing every field, printing null for absent
     * ones.
     */
    override fun toString(): String =
        "GeofenceBTuple(exitReason=$exitReason, batteryLevel=$batteryLevel, exitDistance=$exitDistance, " +
            "center=$center, trigger=$trigger, radius=$radius, timestamp=$timestamp, " +
            "trackingState=$trackingState, type=$type, geofenceId=$geofenceId)"
}
