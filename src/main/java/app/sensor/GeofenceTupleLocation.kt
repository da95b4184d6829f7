/*
 * Data class holding one location reading: accuracy, coordinates, source and speed. The
 * SerializedName keys fix the JSON names that Gson reads and writes.
 */
package app.sensor

import com.google.gson.annotations.SerializedName
data class GeofenceTupleLocation(
        @SerializedName("horizontal_accuracy")
        private val horizontalAccuracy: Float,
        @SerializedName("latitude")
        private val latitude: Double,
        @SerializedName("longitude")
        private val longitude: Double,
        @SerializedName("source")
        private val source: String,
        @SerializedName("speed")
        private val speed: Float
) {
    /**
     * Lists all five fields, even though each of them is private to the class.
     */
    override fun toString(): String =
        "GeofenceBTupleLocation(horizontalAccuracy=$horizontalAccuracy, latitude=$latitude, longitude=$longitude, source=$source, speed=$speed)"
}
