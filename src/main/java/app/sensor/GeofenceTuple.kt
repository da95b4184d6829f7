/*
 * Holds one geofence event record for Gson serialization. Each private field is written under its
 * SerializedName key, for example timestamp as ts and geofenceId as id. exitDistance, center and
 * trigger are nullable, and every other field is required.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple

/**
 * As a data class, equals and hashCode compare all ten fields. toString is written by hand, so a
 * new field must also be added there to appear in logs.
 */
data class GeofenceTuple(
    @com.google.gson.annotations.SerializedName("exit_reason")
    private val exitReason:String,
    @com.google.gson.annotations.SerializedName("battery_level")
    private val batteryLevel:Float,
    @com.google.gson.annotations.SerializedName("exit_distance")
    private val exitDistance: Float?,
    @com.google.gson.annotations.SerializedName("center")
    private val center: GeofenceTupleLocation?,
    @com.google.gson.annotations.SerializedName("trigger")
    private val trigger: GeofenceTupleLocation?,
    @com.google.gson.annotations.SerializedName("radius")
    private val radius: Float,
    @com.google.gson.annotations.SerializedName("ts")
    private val timestamp:Long,
    @com.google.gson.annotations.SerializedName("tracking_state")
    private val trackingState:String,
    @com.google.gson.annotations.SerializedName("type")
    private val type:String,
    @com.google.gson.annotations.SerializedName("id")
    private val geofenceId:String
): Tuple,GeofenceEvent {

    /**
     * Returns the fixed name geofence for every instance.
     */
    override fun name(): String = "geofence"

    override fun toString(): String =
        "GeofenceBTuple(exitReason=$exitReason, batteryLevel=$batteryLevel, exitDistance=$exitDistance, " +
            "center=$center, trigger=$trigger, radius=$radius, timestamp=$timestamp, " +
            "trackingState=$trackingState, type=$type, geofenceId=$geofenceId)"
}
