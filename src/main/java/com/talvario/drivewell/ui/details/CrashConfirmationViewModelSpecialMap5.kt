package com.talvario.drivewell.ui.details

import com.talvario.drivewell.data.service.ResourcesProvider

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that maps each upstream value through [resourcesProvider] before handing it to the collector.
 */
class CrashConfirmationViewModelSpecialMap5(
    private val thisUnsafeTransform: Flow<*>,
    private val resourcesProvider: ResourcesProvider
) : Flow<String> {
    /**
     * Each collect starts a new collection of the upstream flow, wrapping this collector with
     * resourcesProvider, so no state is kept between collections.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        thisUnsafeTransform.collect(CrashConfirmationViewModelSpecialMap5Collector(collector, resourcesProvider))
    }

}
