package com.talvario.drivewell.features.familysharing.domain

import kotlinx.coroutines.flow.FlowCollector

internal class UsersLocationCatch {
    /**
     * Drops the failure without rethrowing, so the flow ends quietly.
     */
    suspend operator fun invoke(error: FlowCollector<Nothing>, cause: Throwable) {
        // Errors from the flow are ignored.
    }
}
