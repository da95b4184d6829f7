/*
 * Takes errors from the groups fetch and neither emits nor rethrows, so collection ends quietly.
 */
package com.talvario.drivewell.features.familysharing.domain

import kotlinx.coroutines.flow.FlowCollector

object GroupsCatchHandler {
    suspend operator fun invoke(collector: FlowCollector<*>, e: Throwable) {
    }
}
