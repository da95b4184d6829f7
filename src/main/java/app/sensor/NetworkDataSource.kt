package app.sensor

/**
 * The clock that the location tuple collector (LocationTripSource) files each fix's time under:
 * LocationTupleMapper gives a fix's time, in milliseconds, to [toWallClock].
 */
internal interface NetworkDataSource {
    fun toWallClock(timeMillis: Long): Long
}
