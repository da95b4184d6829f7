/*
 * Turns each coordinate into a stream of crash-address values from the view model's geocode
 * manager, tagged with the view model's name, and forwards them to the caller's collector.
 */
package com.talvario.drivewell.ui.details

import com.talvario.drivewell.util.crashAddressAsFlow
import com.talvario.mobilesdk.crash.api.crashmanagement.model.LatLng
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class CrashConfirmationViewModelSpecialInlinedFlatMapLatest1(private val crashConfirmationViewModel: CrashConfirmationViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, latLng: LatLng) {
        val crashAddressFlow = crashAddressAsFlow(crashConfirmationViewModel.geocodeManager, "CrashConfirmationViewModel", latLng)
        // emitAll suspends until the address flow completes or this call is cancelled.
        collector.emitAll(crashAddressFlow)
    }
}
