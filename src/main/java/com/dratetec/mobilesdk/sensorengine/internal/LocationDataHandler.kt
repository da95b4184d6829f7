/*
 * Filters location items by accuracy. Accurate points go to the battery handler's location tracker
 * and are answered with a PAUSED transition; inaccurate points and all other item types yield
 * null.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import engine.BatteryHandler
import app.sensor.StateTransition
import app.sensor.DrivingState2
import app.sensor.SharedLogger
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData

internal class LocationDataHandler(
    private val battery: BatteryHandler,
) : (BaseData) -> StateTransition? {
    override fun invoke(
        data: BaseData,
    ): StateTransition? =
        when (data) {
            is LocationData -> {
                // The cut-off is inclusive: an accuracy of 50.0 passes, while 50.1 returns null.
                if (data.horizontalAccuracy <= 50f) {
                    SharedLogger.logger.d(
                        BatteryHandler::class.java.simpleName,
                        "Accurate location point received.",
                        emptyMap(),
                        null
                    )
                    val osLocation = data.osLocation
                    // A missing OS location is logged at wtf level but does not stop the
                    // transition, so an accurate point still yields PAUSED.
                    if (osLocation != null) {
                        battery.locationTracker.onLocation(osLocation)
                    } else {
                        SharedLogger.logger.wtf(
                            BatteryHandler::class.java.simpleName,
                            "LocationData has no OsLocation",
                            emptyMap(),
                            null
                        )
                    }
                    StateTransition(DrivingState2.PAUSED, "Received Location Point", StateChange.NO_CHANGE)
                } else {
                    null
                }
            }
            else -> {
                null
            }
        }
}
