package com.talvario.mobilesdk.drivedetector.internal.util

data class EventLocation(
    val latLng: LatLng,
    val accuracy: Float?,       // null: accuracy not available
    val payloadTime: DdTime,    // time of the input location payload
    val time: DdTime,           // time of the event
) {
    /**
     * Returns the distance between [this] and [other] [EventLocation] in meters.
     */
    fun distanceTo(other: EventLocation) = latLng.distanceTo(other.latLng)

    /**
     * Uses the pretty form, which shows ages and accuracy but leaves out latLng.
     */
    override fun toString(): String = pretty
}
