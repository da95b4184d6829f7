/*
 * Takes errors from the user groups fetch and neither emits nor rethrows them.
 */
package com.talvario.drivewell.features.familysharing.domain

import kotlinx.coroutines.flow.FlowCollector

object UserGroupsCatchHandler {
    suspend operator fun invoke(collector: FlowCollector<*>, e: Throwable) {
    }
}
