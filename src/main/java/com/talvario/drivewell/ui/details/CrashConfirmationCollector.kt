/*
 * Receives each crash and config pair and copies the crash's confirmation end time, location and
 * time into the view model. When a route can be built for this screen, it then leaves for that
 * route.
 */
package com.talvario.drivewell.ui.details

import com.talvario.drivewell.common.navigation.Navigator
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.util.restartFrom
import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class CrashConfirmationCollector(
    private val model: CrashConfirmationViewModel,
    private val navigator: Navigator,
) : FlowCollector<Pair<Crash, CrashAssistConfig>> {
    override suspend fun emit(value: Pair<Crash, CrashAssistConfig>) {
        val (crash, config) = value

        // If confirmationEndTime is null, or its conversion yields null, nothing is emitted for
        // the end time.
        crash.confirmationEndTime?.toInstant()?.let { instant ->
            model.crashConfirmationEndTime.emit(instant)
        }
        model._crashLocation.value = crash.latLng
        model._crashDateTime.value = crash.time

        // A null route means no navigation. Otherwise the ticker is stopped before the 500 ms
        // delay, and navigation then restarts from the new route.
        model.crashRouteFactory.create(
            crash,
            config,
            CrashConfirmationRoute.path
        )?.let { route ->
            model.stopTicker()
            model.launchWithErrorHandling {
                delay(500L)
                navigator.restartFrom(route)
            }
        }
    }
}
