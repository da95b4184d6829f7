package app.sensor

import wa.b_2

/**
 * The annotations give the snake_case keys for the fields.
 */
data class GeofenceLocation2(
        @b_2("horizontal_accuracy")
        private val horizontalAccuracy: Float,
        @b_2("latitude")
        private val latitude: Double,
        @b_2("longitude")
        private val longitude: Double,
        @b_2("source")
        private val source: String,
        @b_2("speed")
        private val speed: Float
) {
    /**
     * The log text names the class GeofenceBTupleLocation.
     */
    override fun toString(): String =
        "GeofenceBTupleLocation(horizontalAccuracy=$horizontalAccuracy, latitude=$latitude, longitude=$longitude, source=$source, speed=$speed)"
}
